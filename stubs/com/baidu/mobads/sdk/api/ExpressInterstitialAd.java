// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A loaded ssp interstitial ad: its unit. */
public class ExpressInterstitialAd {
    private final String unitId;

    public ExpressInterstitialAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
