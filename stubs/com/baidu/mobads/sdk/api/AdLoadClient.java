// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Loads ssp ads synchronously: an empty unit id fails with 40001, any other unit id answers with
 * an ad made for that unit. A splash ad keeps the event listener given with its load.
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

    public static void loadSplash(Context context, String unitId, SplashAd.SplashInteractionListener listener, Callback<SplashAd> cb) {
        if (failed(unitId, cb)) return;
        SplashAd ad = new SplashAd(context, unitId);
        ad.splashInteractionListener = listener;
        cb.onLoad(ad);
    }

    public static void loadInteraction(Context context, String unitId, Callback<ExpressInterstitialAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new ExpressInterstitialAd(context, unitId));
    }

    public static void loadFullScreenVideo(Context context, String unitId, Callback<FullScreenVideoAd> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new FullScreenVideoAd(context, unitId));
    }
}
