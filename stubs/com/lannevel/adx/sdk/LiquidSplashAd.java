// Stand-in for the ADX SDK's splash ad: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A splash ad whose view is a plain FrameLayout. The listener it is handed is kept in a public
 * field, so a test or example can play the ad's events.
 */
public class LiquidSplashAd {
    private final String unitId;
    private final View view;

    public InteractionListener interactionListener;

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    public LiquidSplashAd(Context context, String unitId) {
        this.unitId = unitId;
        this.view = new FrameLayout(context);
    }

    public String getUnitId() {
        return unitId;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public View getView() {
        return view;
    }
}
