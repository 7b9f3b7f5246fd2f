package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.feed.DrawAdInfo;

/**
 * One draw-video ad from any network.
 */
public interface UnionDrawVideoAd {

    void destroy();

    DrawAdInfo getAdInfo();

    String getCacheTime();

    /**
     * This interface has getCpm but does not extend UnionAd, so code typed on UnionAd does not
     * take draw-video ads.
     */
    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(DrawAdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    /** Told the outcome of a draw-video load. */
    interface UnionDrawVideoAdListener {
        /**
         * preloadDrawAdWf passes a listener that ignores both calls, since there the ad is wanted
         * only in drawWaterfall.
         */
        void onLoad(UnionDrawVideoAd ad);

        void onError(int code, String message);
    }

    /** Draw-video ad events; the view may be null where the network gives none. */
    interface InteractionListener {
        /**
         * The view may be null, as noted above.
         */
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Video playback events. */
    interface VideoListener {
        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoError(int errorCode, int extraCode);

        void onVideoLoad();
    }

    /** Clicks on the custom title and download dialog. */
    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int type);
    }
}
