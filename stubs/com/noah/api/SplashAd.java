// Stand-in for the noah ad SDK (com.noah.api): plain replacement so the library runs; not the vendor's code.
package com.noah.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A loaded noah splash ad. */
public class SplashAd {
    private final Context context;
    private final String unitId;
    public boolean valid = true;
    /** The view showSplashAd put in the container; null until then. */
    public View view;
    public Double winPrice;
    public Double lossPrice;
    /** The event listener given with the load. */
    public AdEventListener adEventListener;

    /** The splash events the ad reports to whoever loaded it. */
    public interface AdEventListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }

    public SplashAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isValid() {
        return valid;
    }

    /** Adds the ad's view, a plain view made from the ad's context, to the container. */
    public void showSplashAd(ViewGroup container) {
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
