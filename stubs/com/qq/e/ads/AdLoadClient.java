// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

/**
 * Loads gdt ads synchronously: an empty unit id fails with 40001, any other unit id answers with
 * an ad made for that unit, or with the draw ad served for it. A splash ad keeps the event
 * listener given with its load.
 */
public final class AdLoadClient {
    private static final Map<String, NativeUnifiedADData> SERVED_DRAW_VIDEOS = new HashMap<>();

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

    public static void loadSplash(Context context, String unitId, SplashAD.SplashADListener listener, Callback<SplashAD> cb) {
        if (failed(unitId, cb)) return;
        SplashAD ad = new SplashAD(context, unitId);
        ad.splashADListener = listener;
        cb.onLoad(ad);
    }

    /** The next draw load of the ad's unit answers with this ad, as the network would serve it. */
    public static void serveDrawVideo(NativeUnifiedADData ad) {
        SERVED_DRAW_VIDEOS.put(ad.getUnitId(), ad);
    }

    public static void loadDrawVideo(Context context, String unitId, Callback<NativeUnifiedADData> cb) {
        if (failed(unitId, cb)) return;
        NativeUnifiedADData served = SERVED_DRAW_VIDEOS.remove(unitId);
        cb.onLoad(served != null ? served : new NativeUnifiedADData(context, unitId));
    }

    public static void loadInteraction(Context context, String unitId, Callback<UnifiedInterstitialAD> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new UnifiedInterstitialAD(context, unitId));
    }

    public static void loadFullScreenVideo(Context context, String unitId, Callback<UnifiedInterstitialAD> cb) {
        if (!failed(unitId, cb)) cb.onLoad(new UnifiedInterstitialAD(context, unitId));
    }
}
