/*
 * Starts gdt splash, draw-video, interaction and full-screen loads and turns each callback into a
 * call on LoadSupport. A success wraps the network ad with the slot's info and hands it on,
 * caching it first when cacheEnabled is set, except for full-screen ads. A failure goes through
 * LoadSupport's rule, which either passes the error to the app's listener or asks the backup
 * callback for another network. The splash also takes an event listener, whose events reach the
 * same wrapper that onLoad later fills.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BackupCallback;
import com.lannevel.union.sdk.feed.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.lannevel.union.sdk.internal.RewardVideoRequest;
import com.qq.e.ads.AdLoadClient;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

/**
 * Loads gdt ads for the slot's unit id. fromSdk names the network whose failure led here; the
 * network's load answers synchronously, so timeout is not applied.
 */
public final class GdtAdLoader {
    /**
     * Written as the source of every info built here and passed as sdk to LoadSupport.failed, so a
     * backup callback that asks for the next network is told gdt just failed.
     */
    static final String SDK = "gdt";

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final BackupCallback cb, String fromSdk, long timeout, final boolean cacheEnabled) {
        // The wrapper is made before the load so both anonymous listeners capture the same object,
        // and its info is set now so events report the slot's unitId and cpm.
        final UnionSplashAdImpl splashAd = new UnionSplashAdImpl(SDK);
        splashAd.setAdInfo(LoadSupport.info(slot, SDK));
        AdLoadClient.loadSplash(LoadSupport.context(), slot.getUnitId(), new SplashAD.SplashADListener() {
            @Override
            public void onADPresent() {
                LoadSupport.splashShown(splashAd);
            }

            @Override
            public void onADClicked() {
                LoadSupport.splashClicked(splashAd);
            }

            @Override
            public void onADDismissed() {
                // A dismiss reaches the app's interaction listener as onAdTimeOver.
                LoadSupport.splashClosed(splashAd);
            }
        }, new AdLoadClient.Callback<SplashAD>() {
            @Override
            public void onLoad(SplashAD ad) {
                splashAd.setSplashAd(ad);
                LoadSupport.loaded(slot, listener, splashAd, cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    /**
     * The backup callback comes before the listener in this signature, unlike the splash and
     * interaction loads.
     */
    public static void loadDrawVideo(final UnionAdSlot slot, final BackupCallback cb, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String fromSdk, final boolean cacheEnabled) {
        AdLoadClient.loadDrawVideo(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<NativeUnifiedADData>() {
            @Override
            public void onLoad(NativeUnifiedADData ad) {
                // The ad's video duration goes into the info unscaled as the ms value, and the
                // slot's scene is passed both on its own and inside the slot.
                LoadSupport.loaded(slot, listener, new UnionDrawVideoAdImpl(ad, LoadSupport.drawInfo(slot, SDK, ad.getTitle(), ad.getVideoDuration()), slot.getScene(), slot), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    public static void loadInteraction(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final BackupCallback cb, String fromSdk, final boolean cacheEnabled) {
        AdLoadClient.loadInteraction(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<UnifiedInterstitialAD>() {
            @Override
            public void onLoad(UnifiedInterstitialAD ad) {
                LoadSupport.loaded(slot, listener, new UnionInteractionAdImpl(ad, LoadSupport.info(slot, SDK)), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    /**
     * Full-screen results are not cached: success goes to the request's backup callback when one
     * is set, else to its listener, and an error reaches errorListener only when LoadSupport's
     * rule hands it back to the caller.
     */
    public static void loadFullScreenVideo(final UnionAdSlot slot, final RewardVideoRequest request) {
        AdLoadClient.loadFullScreenVideo(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<UnifiedInterstitialAD>() {
            @Override
            public void onLoad(UnifiedInterstitialAD ad) {
                LoadSupport.loaded(request, new UnionRewardVideoAdImpl(ad, LoadSupport.info(slot, SDK)));
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(request, SDK, code, message);
            }
        });
    }
}
