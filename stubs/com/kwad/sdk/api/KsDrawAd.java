// Stand-in for the ks ad SDK (com.kwad.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A loaded ks draw-video ad. */
public class KsDrawAd {
    private final String unitId;
    private View drawView;
    public String title = "";
    /** Ms. */
    public long videoDuration;
    public AdInteractionListener adInteractionListener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }

    public KsDrawAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /** A plain view made from the activity of the first call, the same one on every call. */
    public View getDrawView(Activity activity) {
        if (drawView == null) drawView = new FrameLayout(activity);
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.adInteractionListener = listener;
    }
}
