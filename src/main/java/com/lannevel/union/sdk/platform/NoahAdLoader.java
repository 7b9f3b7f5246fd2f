/*
 * Starts a noah splash load whose event listener and load callback share one wrapper: show, click
 * and close report through LoadSupport and reach the app's interaction listener, while onLoad
 * stores the network ad into the wrapper and hands it on.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BackupCallback;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.noah.api.AdLoadClient;
import com.noah.api.SplashAd;

/**
 * Loads noah splash ads for the slot's unit id. fromSdk names the network whose failure led here;
 * the network's load answers synchronously, so timeout is not applied.
 */
public final class NoahAdLoader {
    static final String SDK = "noah";

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final BackupCallback cb, String fromSdk, long timeout, final boolean cacheEnabled) {
        // Built before the load with the slot's info, so events from the listener report the unit
        // id and cpm.
        final UnionSplashAdImpl splashAd = new UnionSplashAdImpl(SDK);
        splashAd.setAdInfo(LoadSupport.info(slot, SDK));
        AdLoadClient.loadSplash(LoadSupport.context(), slot.getUnitId(), new SplashAd.AdEventListener() {
            @Override
            public void onAdShown() {
                LoadSupport.splashShown(splashAd);
            }

            @Override
            public void onAdClicked() {
                LoadSupport.splashClicked(splashAd);
            }

            @Override
            public void onAdClosed() {
                LoadSupport.splashClosed(splashAd);
            }
        }, new AdLoadClient.Callback<SplashAd>() {
            @Override
            public void onLoad(SplashAd ad) {
                splashAd.setNoahSplashAd(ad);
                LoadSupport.loaded(slot, listener, splashAd, cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                // When a backup callback declines the error and still has networks, the one after
                // noah is requested and the app's listener hears nothing.
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }
}
