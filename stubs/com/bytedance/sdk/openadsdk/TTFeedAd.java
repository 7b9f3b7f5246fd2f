// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A tt native feed ad built from the values set on it. */
public class TTFeedAd implements TTNativeAd {
    protected final Context context;
    private final String unitId;
    public List<TTImage> imageList = new ArrayList<>();
    public int imageMode;
    public Bitmap adLogo;
    public String title = "";
    public String description = "";
    public String buttonText = "";
    public int interactionType;
    public TTAppDownloadListener downloadListener;
    /** What registerViewForInteraction was given. */
    public ViewGroup interactionContainer;
    public List<View> clickViews;
    public List<View> creativeViews;
    public TTNativeAd.AdInteractionListener adInteractionListener;

    public interface VideoAdListener {
        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoLoad(TTFeedAd ad);
    }

    public TTFeedAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public int getImageMode() {
        return imageMode;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * In this stub the method only records its arguments and never calls the listener. The tt SDK
     * instead binds the given views for clicks and reports show and click events to the listener.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        this.interactionContainer = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.adInteractionListener = listener;
    }
}
