/*
 * Starts ssp splash, interaction and full-screen loads. The splash, like gdt's, passes an event
 * listener at load, so its wrapper exists before the load and onLoad only sets the network ad on
 * it; interaction and full-screen ads are wrapped only in onLoad. Successes and errors go through
 * LoadSupport, which caches the first two kinds when asked and applies the backup rule to
 * failures.
 */
package com.lannevel.union.sdk.platform;

import com.baidu.mobads.sdk.api.AdLoadClient;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BackupCallback;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.lannevel.union.sdk.internal.RewardVideoRequest;

/**
 * Loads ssp ads for the slot's unit id. fromSdk names the network whose failure led here; the
 * network's load answers synchronously, so timeout is not applied.
 */
public final class SspAdLoader {
    /**
     * Written as info.source and given as sdk to failed, so a backup callback's requestNext moves
     * on past ssp.
     */
    static final String SDK = "ssp";

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final BackupCallback cb, String fromSdk, long timeout, final boolean cacheEnabled) {
        final UnionSplashAdImpl splashAd = new UnionSplashAdImpl(SDK);
        splashAd.setAdInfo(LoadSupport.info(slot, SDK));
        AdLoadClient.loadSplash(LoadSupport.context(), slot.getUnitId(), new SplashAd.SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                LoadSupport.splashShown(splashAd);
            }

            @Override
            public void onAdClick() {
                LoadSupport.splashClicked(splashAd);
            }

            @Override
            public void onAdDismissed() {
                // A dismiss is reported as a close and reaches the app as onAdTimeOver.
                LoadSupport.splashClosed(splashAd);
            }
        }, new AdLoadClient.Callback<SplashAd>() {
            @Override
            public void onLoad(SplashAd ad) {
                // The network ad is stored through setBdSplashAd; the wrapper's info is already in
                // place from before the load.
                splashAd.setBdSplashAd(ad);
                LoadSupport.loaded(slot, listener, splashAd, cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    public static void loadInteraction(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final BackupCallback cb, String fromSdk, final boolean cacheEnabled) {
        AdLoadClient.loadInteraction(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<ExpressInterstitialAd>() {
            @Override
            public void onLoad(ExpressInterstitialAd ad) {
                // The interaction wrapper starts its validity clock here, at load: validTime ms
                // from the slot, or ten minutes when validTime is zero or negative.
                LoadSupport.loaded(slot, listener, new UnionInteractionAdImpl(ad, LoadSupport.info(slot, SDK)), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    public static void loadFullScreenVideo(final UnionAdSlot slot, final RewardVideoRequest request) {
        AdLoadClient.loadFullScreenVideo(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<FullScreenVideoAd>() {
            @Override
            public void onLoad(FullScreenVideoAd ad) {
                // The same wrapper class serves reward and full-screen ads, and this result never
                // enters the cache store.
                LoadSupport.loaded(request, new UnionRewardVideoAdImpl(ad, LoadSupport.info(slot, SDK)));
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(request, SDK, code, message);
            }
        });
    }
}
