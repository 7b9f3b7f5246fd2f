// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads tt ads synchronously: an empty unit id fails with 40001, any other unit id answers with an
 * ad made for that unit, or with the draw ad served for it.
 */
public final class AdLoadClient {
    private static final Map<String, TTDrawFeedAd> SERVED_DRAW_FEEDS = new HashMap<>();

    public interface Callback<T> {
        void onLoad(T ad);

        void onError(int code, String message);
    }

    private AdLoadClient() {
    }

    private static boolean failed(String unitId, Callback<?> cb) {
        if (unitId == null || unitId.isEmpty()) {
            cb.onError(40001, "unit id is empty");
            return true;
        }
        return false;
    }

    public static void loadSplash(Context context, String unitId, Callback<CSJSplashAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new CSJSplashAd(context, unitId));
    }

    /** The next draw load of the ad's unit answers with this ad, as the network would serve it. */
    public static void serveDrawFeed(TTDrawFeedAd ad) {
        SERVED_DRAW_FEEDS.put(ad.getUnitId(), ad);
    }

    public static void loadDrawFeed(Context context, String unitId, Callback<TTDrawFeedAd> cb) {
        if (failed(unitId, cb)) return;
        TTDrawFeedAd served = SERVED_DRAW_FEEDS.remove(unitId);
        cb.onLoad(served != null ? served : new TTDrawFeedAd(context, unitId));
    }

    public static void loadInteraction(Context context, String unitId, Callback<TTNativeExpressAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new TTNativeExpressAd(context, unitId));
    }

    public static void loadFullScreenVideo(Context context, String unitId, Callback<TTFullScreenVideoAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new TTFullScreenVideoAd(context, unitId));
    }
}
