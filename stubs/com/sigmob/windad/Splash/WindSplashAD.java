// Stand-in for the smb ad SDK (com.sigmob.windad.Splash): plain replacement so the library runs; not the vendor's code.
package com.sigmob.windad.Splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A loaded smb splash ad. */
public class WindSplashAD {
    private final Context context;
    private final String unitId;
    public boolean ready = true;
    /** The view show put in the container; null until then. */
    public View view;
    public Double winPrice;
    public Double lossPrice;
    /** The event listener given with the load. */
    public WindSplashADListener windSplashADListener;

    /** The splash events the ad reports to whoever loaded it. */
    public interface WindSplashADListener {
        void onSplashAdShow();

        void onSplashAdClick();

        void onSplashAdClose();
    }

    public WindSplashAD(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isReady() {
        return ready;
    }

    /** Adds the ad's view, a plain view made from the ad's context, to the container. */
    public void show(ViewGroup container) {
        // In this stub the view is an empty frame, while the real ad draws its creative.
        if (view == null) view = new FrameLayout(context);
        container.addView(view);
    }

    public void sendWinNotification(double price) {
        winPrice = price;
    }

    public void sendLossNotification(double price) {
        lossPrice = price;
    }
}
