// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A loaded ssp full-screen video ad: its unit and the bidding notices it got. */
public class FullScreenVideoAd {
    private final String unitId;
    public Double winPrice;
    public Double lossPrice;

    public FullScreenVideoAd(Context context, String unitId) {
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
