// Stand-in for the smb ad SDK (com.sigmob.windad.Splash): plain replacement so the library runs; not the vendor's code.
package com.sigmob.windad.Splash;

import android.content.Context;

/**
 * Loads smb ads synchronously: an empty unit id fails with 40001, any other unit id answers with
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

    public static void loadSplash(Context context, String unitId, WindSplashAD.WindSplashADListener listener, Callback<WindSplashAD> cb) {
        if (failed(unitId, cb)) return;
        WindSplashAD ad = new WindSplashAD(context, unitId);
        ad.windSplashADListener = listener;
        cb.onLoad(ad);
    }
}
