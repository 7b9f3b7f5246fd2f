// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** An ssp express feed ad, which draws its own view. */
public class ExpressResponse {
    private final Context context;
    private final String unitId;
    private View expressAdView;
    public boolean adAvailable = true;
    public AdCloseListener adCloseListener;
    public AdPrivacyListener adPrivacyListener;
    public AdDislikeListener adDislikeListener;
    public ExpressInteractionListener interactionListener;

    public interface ExpressInteractionListener {
        void onAdRenderFail(int code, String message);

        void onAdRenderSuccess(float width, float height);

        void onAdShow();

        void onAdClick();

        void onAdDismissed();
    }

    public ExpressResponse(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** A plain view made from the ad's context, the same one on every call. */
    public View getExpressAdView() {
        if (expressAdView == null) expressAdView = new FrameLayout(context);
        return expressAdView;
    }

    public boolean isAdAvailable() {
        return adAvailable;
    }

    public void setAdCloseListener(AdCloseListener listener) {
        this.adCloseListener = listener;
    }

    public void setAdPrivacyListener(AdPrivacyListener listener) {
        this.adPrivacyListener = listener;
    }

    public void setAdDislikeListener(AdDislikeListener listener) {
        this.adDislikeListener = listener;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Does nothing: the test plays the network and calls the listener. */
    public void render() {
    }
}
