// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Loads tt ads synchronously: an empty unit id fails with 40001, any other unit id answers with an
 * ad made for that unit.
 */
public final class AdLoadClient {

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

    public static void loadDrawFeed(Context context, String unitId, Callback<TTDrawFeedAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new TTDrawFeedAd(context, unitId));
    }

    public static void loadInteraction(Context context, String unitId, Callback<TTNativeExpressAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new TTNativeExpressAd(context, unitId));
    }

    public static void loadFullScreenVideo(Context context, String unitId, Callback<TTFullScreenVideoAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new TTFullScreenVideoAd(context, unitId));
    }
}
