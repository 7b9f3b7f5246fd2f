// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

/**
 * Loads gdt ads synchronously: an empty unit id fails with 40001, any other unit id answers with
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

    public static void loadSplash(Context context, String unitId, Callback<SplashAD> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new SplashAD(context, unitId));
    }

    public static void loadDrawVideo(Context context, String unitId, Callback<NativeUnifiedADData> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new NativeUnifiedADData(context, unitId));
    }

    public static void loadInteraction(Context context, String unitId, Callback<UnifiedInterstitialAD> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new UnifiedInterstitialAD(context, unitId));
    }

    public static void loadFullScreenVideo(Context context, String unitId, Callback<UnifiedInterstitialAD> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new UnifiedInterstitialAD(context, unitId));
    }
}
