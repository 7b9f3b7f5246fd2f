/*
 * Presents a feed ad from any network through one type. It has a separate getter for each
 * network's own ad object (ssp, ks, noah, tt, gdt), so a caller must use the one that matches the
 * ad's source. Extending UnionAd lets feed lists be ordered by cpm. Events reach the interaction
 * listener and the dislike callback set on it.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.feed.AdInfo;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * One feed ad from any network.
 */
public interface UnionFeedAd extends UnionAd {

    View getView();

    /**
     * ssp has two shapes, an express response and a native response; only the native one has a
     * setter here.
     */
    ExpressResponse getSspExpressFeedAd();

    KsFeedAd getKsFeedAd();

    NativeAd getNoahFeedAd();

    NativeResponse getSspFeedAd();

    void setSspFeedAd(NativeResponse feedAd);

    void setKsFeedAd(KsFeedAd feedAd);

    TTNativeExpressAd getTtNativeExpressAd();

    void setTtNativeExpressAd(TTNativeExpressAd feedAd);

    NativeExpressADView getGdtExpressFeedAd();

    void setGdtExpressFeedAd(NativeExpressADView feedAd);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener interactionListener);

    DislikeCallback getDislikeCallback();

    void setDislikeCallback(DislikeCallback callback);

    void setClickViews(List<View> clickViews);

    void resume();

    void render();

    void setAdInfo(AdInfo adInfo);

    /**
     * CacheStateChecker.touchFeedBidding removes every cached feed ad for which this returns
     * false.
     */
    boolean isValid();

    void release();

    int getType();

    /**
     * Its timeout field sets the feed cache lifetime in ms, and 0 or less means the default.
     */
    AdInfo getAdInfo();

    String source();

    String getWfSort();

    String getCacheTime();

    String getTitle();

    String getSource();

    /** Feed ad events. */
    interface InteractionListener {
        void onAdClicked();

        void onAdShow();

        void onError(int code, String message);

        void onAdRenderSuccess();
    }

    /** The user's answer to the dislike dialog. */
    interface DislikeCallback {
        void onCancel();

        void onSelected();
    }
}
