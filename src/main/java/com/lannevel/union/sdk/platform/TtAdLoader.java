/*
 * Starts tt splash, draw-feed, interaction and full-screen loads and hands each result to
 * LoadSupport. Every network ad is wrapped in onLoad with the slot's info, since the tt splash
 * takes no event listener at load. The cache store receives splash, draw and interaction ads when
 * cacheEnabled is set, and all failures follow the shared backup rule.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.AdLoadClient;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BackupCallback;
import com.lannevel.union.sdk.feed.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.lannevel.union.sdk.internal.RewardVideoRequest;

/**
 * Loads tt ads for the slot's unit id. fromSdk names the network whose failure led here; the
 * network's load answers synchronously, so timeout is not applied.
 */
public final class TtAdLoader {
    /**
     * The short name reported as source and handed to requestNext when a backup callback moves on.
     */
    static final String SDK = "tt";

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final BackupCallback cb, String fromSdk, long timeout, final boolean cacheEnabled) {
        AdLoadClient.loadSplash(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<CSJSplashAd>() {
            @Override
            public void onLoad(CSJSplashAd ad) {
                LoadSupport.loaded(slot, listener, new UnionSplashAdImpl(ad, LoadSupport.info(slot, SDK)), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    public static void loadDrawVideo(final UnionAdSlot slot, final BackupCallback cb, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String fromSdk, final boolean cacheEnabled) {
        // Draw video is requested here as a draw-feed load.
        AdLoadClient.loadDrawFeed(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<TTDrawFeedAd>() {
            @Override
            public void onLoad(TTDrawFeedAd ad) {
                // The tt duration is scaled by 1000 and rounded to fill the ms field, so 12.5
                // becomes 12500, while gdt and ks pass theirs unchanged; unlike them, no separate
                // scene argument is passed alongside the slot.
                LoadSupport.loaded(slot, listener, new UnionDrawVideoAdImpl(ad, LoadSupport.drawInfo(slot, SDK, ad.getTitle(), Math.round(ad.getVideoDuration() * 1000)), slot), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    public static void loadInteraction(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final BackupCallback cb, String fromSdk, final boolean cacheEnabled) {
        AdLoadClient.loadInteraction(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<TTNativeExpressAd>() {
            @Override
            public void onLoad(TTNativeExpressAd ad) {
                LoadSupport.loaded(slot, listener, new UnionInteractionAdImpl(ad, LoadSupport.info(slot, SDK)), cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                // Without a backup callback the error goes straight to the app's listener; with
                // one, it goes there only after cb.onError declines it and isExhausted reports
                // true.
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }

    public static void loadFullScreenVideo(final UnionAdSlot slot, final RewardVideoRequest request) {
        AdLoadClient.loadFullScreenVideo(LoadSupport.context(), slot.getUnitId(), new AdLoadClient.Callback<TTFullScreenVideoAd>() {
            @Override
            public void onLoad(TTFullScreenVideoAd ad) {
                LoadSupport.loaded(request, new UnionRewardVideoAdImpl(ad, LoadSupport.info(slot, SDK)));
            }

            @Override
            public void onError(int code, String message) {
                // Full-screen errors have no listener parameter: the request's errorListener gets
                // them, and is skipped when null.
                LoadSupport.failed(request, SDK, code, message);
            }
        });
    }
}
