// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A loaded tt splash ad. */
public class CSJSplashAd {
    private final Context context;
    private final String unitId;
    private View splashView;
    public int interactionType;
    public SplashAdListener splashAdListener;
    public TTAppDownloadListener downloadListener;
    public Double winPrice;
    public Double lossPrice;

    public interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }

    public CSJSplashAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** A plain view made from the ad's context, the same one on every call. */
    public View getSplashView() {
        if (splashView == null) splashView = new FrameLayout(context);
        return splashView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void sendWinNotification(double price) {
        winPrice = price;
    }

    public void sendLossNotification(double price) {
        lossPrice = price;
    }
}
