// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.interstitial2;

import android.content.Context;

/** A loaded gdt interstitial or full-screen ad: its unit. */
public class UnifiedInterstitialAD {
    private final String unitId;

    public UnifiedInterstitialAD(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
