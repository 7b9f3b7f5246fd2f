// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** A loaded tt full-screen video ad: its unit and the bidding notices it got. */
public class TTFullScreenVideoAd {
    private final String unitId;
    public Double winPrice;
    public Double lossPrice;

    public TTFullScreenVideoAd(Context context, String unitId) {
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
