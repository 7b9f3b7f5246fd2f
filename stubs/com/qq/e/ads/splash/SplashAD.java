// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A loaded gdt splash ad. */
public class SplashAD {
    private final Context context;
    private final String unitId;
    public boolean valid = true;
    /** The view showAd put in the container; null until then. */
    public View view;
    public Double winPrice;
    public Double lossPrice;
    /** The event listener given with the load. */
    public SplashADListener splashADListener;

    /** The splash events the ad reports to whoever loaded it. */
    public interface SplashADListener {
        void onADPresent();

        void onADClicked();

        void onADDismissed();
    }

    public SplashAD(Context context, String unitId) {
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
    public void showAd(ViewGroup container) {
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
