// Stand-in for the ks ad SDK (com.kwad.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;

/**
 * Loads ks ads synchronously: an empty unit id fails with 40001, any other unit id answers with
 * an ad made for that unit.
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

    public static void loadSplash(Context context, String unitId, Callback<KsSplashScreenAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new KsSplashScreenAd(context, unitId));
    }

    public static void loadDrawVideo(Context context, String unitId, Callback<KsDrawAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new KsDrawAd(context, unitId));
    }

    public static void loadFullScreenVideo(Context context, String unitId, Callback<KsFullScreenVideoAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new KsFullScreenVideoAd(context, unitId));
    }
}
