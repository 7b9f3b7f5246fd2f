// Stand-in for the noah ad SDK (com.noah.api): plain replacement so the library runs; not the vendor's code.
package com.noah.api;

import android.content.Context;

/**
 * Loads noah ads synchronously: an empty unit id fails with 40001, any other unit id answers with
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

    public static void loadSplash(Context context, String unitId, SplashAd.AdEventListener listener, Callback<SplashAd> cb) {
        if (failed(unitId, cb)) return;
        SplashAd ad = new SplashAd(context, unitId);
        ad.adEventListener = listener;
        cb.onLoad(ad);
    }
}
