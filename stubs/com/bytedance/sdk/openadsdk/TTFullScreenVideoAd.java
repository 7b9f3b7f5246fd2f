// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** A loaded tt full-screen video ad: its unit. */
public class TTFullScreenVideoAd {
    private final String unitId;

    public TTFullScreenVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
