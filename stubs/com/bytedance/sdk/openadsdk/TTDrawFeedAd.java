// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A tt draw-video ad: a feed ad with a video view, cover, icon and duration. */
public class TTDrawFeedAd extends TTFeedAd {
    public TTImage icon;
    public TTImage videoCoverImage;
    /** Seconds. */
    public double videoDuration;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public TTFeedAd.VideoAdListener videoAdListener;
    private View adView;

    public TTDrawFeedAd(Context context, String unitId) {
        super(context, unitId);
    }

    /** A plain view made from the ad's context, the same one on every call. */
    public View getAdView() {
        if (adView == null) adView = new FrameLayout(context);
        return adView;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
