/*
 * Holds one slot's request values. The slot id is fixed at construction, and every other field
 * keeps its Java default (0 or null) until a setter runs, so readers must allow for unset values.
 * One object can be refilled for each network it is loaded with.
 */
package com.lannevel.union.sdk;

/**
 * The request settings for one ad slot, filled in by the loaders before each platform load.
 */
public class UnionAdSlot {
    /**
     * Keys the per-slot lists of BiddingCacheStore and BannerBiddingCacheStore. Being final, it
     * ties this object to one slot for life.
     */
    private final long slotId;
    private int adCount;
    private String appId;
    /**
     * BiddingCacheStore.preloadDrawAdWf overwrites this with the tt unit id from the ADX manager
     * before loading, so the slot carries whichever network's id was set last.
     */
    private String unitId;
    private int slotType;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    /**
     * Kept as text, like UnionAd.getCpm, and never parsed here; a null or non-numeric value passes
     * through unchanged.
     */
    private String cpm;
    private int scene;

    public UnionAdSlot(long slotId) {
        this.slotId = slotId;
    }

    public long getSlotId() {
        return slotId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
