// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A loaded ssp full-screen video ad: its unit. */
public class FullScreenVideoAd {
    private final String unitId;

    public FullScreenVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
