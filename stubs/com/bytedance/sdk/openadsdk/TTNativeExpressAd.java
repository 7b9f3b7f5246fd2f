// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A tt express ad (feed, draw or interaction) that draws its own view. */
public class TTNativeExpressAd {
    private final Context context;
    private final String unitId;
    private View expressAdView;
    public int interactionType;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public ExpressAdInteractionListener expressInteractionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onClickRetry();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoError(int errorCode, int extraCode);

        void onVideoLoad();
    }

    public TTNativeExpressAd(Context context, String unitId) {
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

    public int getInteractionType() {
        return interactionType;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.expressInteractionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    /** Does nothing: the test plays the network and calls the listener. */
    public void render() {
    }

    public void destroy() {
        destroyed = true;
    }
}
