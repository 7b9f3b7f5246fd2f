/*
 * Starts ks splash, draw-video and full-screen loads and hands each result to LoadSupport:
 * successes are wrapped with the slot's info, and errors follow the shared backup rule. Unlike the
 * loaders that build the splash wrapper before loading, the ks splash is wrapped only in onLoad,
 * since no event listener is passed at load.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.AdLoadClient;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BackupCallback;
import com.lannevel.union.sdk.feed.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.lannevel.union.sdk.internal.RewardVideoRequest;

/**
 * Loads ks ads for the slot's unit id. fromSdk names the network whose failure led here. The ks
 * splash load takes no timeout.
 */
public final class KsAdLoader {
    /**
     * The source of each info built here and the sdk name given to a backup callback's
     * requestNext.
     */
    static final String SDK = "ks";

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final BackupCallback cb, String fromSdk, final boolean cacheEnabled) {
        AdLoadClient.loadSplash(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<KsSplashScreenAd>() {
            @Override
            public void onLoad(KsSplashScreenAd ad) {
                // With cacheEnabled, the wrapped splash is put in the splash waterfall store under
                // the slot id before the listener's onLoad runs.
                LoadSupport.loaded(slot, listener, new UnionSplashAdImpl(ad, LoadSupport.info(slot, SDK)), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    /**
     * The backup callback comes before the listener in this signature.
     */
    public static void loadDrawVideo(final UnionAdSlot slot, final BackupCallback cb, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String fromSdk, final boolean cacheEnabled) {
        AdLoadClient.loadDrawVideo(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<KsDrawAd>() {
            @Override
            public void onLoad(KsDrawAd ad) {
                // The ks duration goes into the info unscaled.
                LoadSupport.loaded(slot, listener, new UnionDrawVideoAdImpl(ad, LoadSupport.drawInfo(slot, SDK, ad.getTitle(), ad.getVideoDuration()), slot.getScene(), slot), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    /**
     * An error goes to errorListener only when no backup callback is set, or the callback declines
     * it and has no networks left.
     */
    public static void loadFullScreenVideo(final UnionAdSlot slot, final RewardVideoRequest request) {
        AdLoadClient.loadFullScreenVideo(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<KsFullScreenVideoAd>() {
            @Override
            public void onLoad(KsFullScreenVideoAd ad) {
                LoadSupport.loaded(request, new UnionRewardVideoAdImpl(ad, LoadSupport.info(slot, SDK)));
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(request, SDK, code, message);
            }
        });
    }
}
