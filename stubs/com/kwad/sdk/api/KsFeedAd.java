// Stand-in for the ks ad SDK (com.kwad.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A ks feed ad, which gives its own view. */
public class KsFeedAd {
    private final String unitId;
    public AdInteractionListener adInteractionListener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayError(int code, int extra);

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public KsFeedAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** A new plain view made from the given activity. */
    public View getFeedView(Activity activity) {
        return new FrameLayout(activity);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.adInteractionListener = listener;
    }
}
