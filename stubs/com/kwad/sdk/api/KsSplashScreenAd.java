// Stand-in for the ks ad SDK (com.kwad.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A loaded ks splash ad. */
public class KsSplashScreenAd {
    private final String unitId;
    public boolean adEnable = true;
    /** The listener getView was given. */
    public SplashScreenAdInteractionListener interactionListener;
    public Double winPrice;
    public Double lossPrice;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String message);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }

    public KsSplashScreenAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    /** Keeps the listener and gives a new plain view made from the given activity. */
    public View getView(Activity activity, SplashScreenAdInteractionListener listener) {
        this.interactionListener = listener;
        return new FrameLayout(activity);
    }

    public void sendWinNotification(double price) {
        winPrice = price;
    }

    public void sendLossNotification(double price) {
        lossPrice = price;
    }
}
