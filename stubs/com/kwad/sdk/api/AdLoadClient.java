// Stand-in for the ks ad SDK (com.kwad.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads ks ads synchronously: an empty unit id fails with 40001, any other unit id answers with
 * an ad made for that unit, or with the draw ad served for it.
 */
public final class AdLoadClient {
    private static final Map<String, KsDrawAd> SERVED_DRAW_ADS = new HashMap<>();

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

    /** The next draw load of the ad's unit answers with this ad, as the network would serve it. */
    public static void serveDrawVideo(KsDrawAd ad) {
        SERVED_DRAW_ADS.put(ad.getUnitId(), ad);
    }

    public static void loadDrawVideo(Context context, String unitId, Callback<KsDrawAd> cb) {
        if (failed(unitId, cb)) return;
        KsDrawAd served = SERVED_DRAW_ADS.remove(unitId);
        cb.onLoad(served != null ? served : new KsDrawAd(context, unitId));
    }

    public static void loadFullScreenVideo(Context context, String unitId, Callback<KsFullScreenVideoAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new KsFullScreenVideoAd(context, unitId));
    }
}
