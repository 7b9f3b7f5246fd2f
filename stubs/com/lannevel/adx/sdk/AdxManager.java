// Stand-in for the ADX SDK's slot settings manager: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-slot settings, set by the caller and read by the library. Unknown keys give "" for unit ids,
 * 0 for types and cpm values, and a new empty list for the backup list.
 */
public class AdxManager {
    private final Map<String, String> unitIds = new HashMap<>();
    private final Map<String, Integer> slotTypes = new HashMap<>();
    private final Map<Long, Double> avgCpms = new HashMap<>();
    private final Map<Long, Integer> lowestCpms = new HashMap<>();
    private final Map<String, List<String>> fullScreenBackupSdkLists = new HashMap<>();
    private boolean logoEnable;

    private static String key(long slotId, String sdk, String kind) {
        return slotId + "|" + sdk + "|" + (kind == null ? "" : kind);
    }

    public String getAdUnitId(long slotId, String sdk) {
        return getAdUnitId(slotId, sdk, null);
    }

    public String getAdUnitId(long slotId, String sdk, String kind) {
        String unitId = unitIds.get(key(slotId, sdk, kind));
        return unitId == null ? "" : unitId;
    }

    public void setAdUnitId(long slotId, String sdk, String unitId) {
        setAdUnitId(slotId, sdk, null, unitId);
    }

    public void setAdUnitId(long slotId, String sdk, String kind, String unitId) {
        unitIds.put(key(slotId, sdk, kind), unitId);
    }

    public int getSlotType(long slotId, String sdk) {
        Integer type = slotTypes.get(key(slotId, sdk, null));
        return type == null ? 0 : type;
    }

    public void setSlotType(long slotId, String sdk, int type) {
        slotTypes.put(key(slotId, sdk, null), type);
    }

    public double getAvgCpm(long slotId) {
        Double cpm = avgCpms.get(slotId);
        return cpm == null ? 0 : cpm;
    }

    public void setAvgCpm(long slotId, double cpm) {
        avgCpms.put(slotId, cpm);
    }

    public int getLowestCpm(long slotId) {
        Integer cpm = lowestCpms.get(slotId);
        return cpm == null ? 0 : cpm;
    }

    public void setLowestCpm(long slotId, int cpm) {
        lowestCpms.put(slotId, cpm);
    }

    /**
     * Returns the stored list itself, so the caller's remove(0) consumes it.
     */
    public List<String> getFullScreenBackupSdkList(String slotId) {
        List<String> list = fullScreenBackupSdkLists.get(slotId);
        return list == null ? new ArrayList<String>() : list;
    }

    public void setFullScreenBackupSdkList(String slotId, List<String> list) {
        fullScreenBackupSdkLists.put(slotId, list);
    }

    public boolean isLogoEnable() {
        return logoEnable;
    }

    public void setLogoEnable(boolean logoEnable) {
        this.logoEnable = logoEnable;
    }
}
