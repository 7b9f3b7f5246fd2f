// Stand-in for the ks ad SDK (com.kwad.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;

/** A loaded ks full-screen video ad: its unit and the bidding notices it got. */
public class KsFullScreenVideoAd {
    private final String unitId;
    public Double winPrice;
    public Double lossPrice;

    public KsFullScreenVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void sendWinNotification(double price) {
        winPrice = price;
    }

    public void sendLossNotification(double price) {
        lossPrice = price;
    }
}
