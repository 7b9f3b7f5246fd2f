// Stand-in for the ks ad SDK (com.kwad.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;

/** A loaded ks full-screen video ad: its unit. */
public class KsFullScreenVideoAd {
    private final String unitId;

    public KsFullScreenVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
