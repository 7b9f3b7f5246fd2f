package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BackupCallback;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.sigmob.windad.Splash.AdLoadClient;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * Loads smb splash ads for the slot's unit id. fromSdk names the network whose failure led here;
 * the network's load answers synchronously, so timeout is not applied.
 */
public final class SmbAdLoader {
    static final String SDK = "smb";

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final BackupCallback cb, String fromSdk, long timeout, final boolean cacheEnabled) {
        // The wrapper is built before the load because the show, click and close listener below
        // writes to it.
        final UnionSplashAdImpl splashAd = new UnionSplashAdImpl(SDK);
        splashAd.setAdInfo(LoadSupport.info(slot, SDK));
        AdLoadClient.loadSplash(LoadSupport.context(), slot.getUnitId(), new WindSplashAD.WindSplashADListener() {
            @Override
            public void onSplashAdShow() {
                LoadSupport.splashShown(splashAd);
            }

            @Override
            public void onSplashAdClick() {
                LoadSupport.splashClicked(splashAd);
            }

            @Override
            public void onSplashAdClose() {
                LoadSupport.splashClosed(splashAd);
            }
        }, new AdLoadClient.Callback<WindSplashAD>() {
            @Override
            public void onLoad(WindSplashAD ad) {
                // UnionSplashAdImpl has no setter for this network; its field is public.
                splashAd.smbSplashAd = ad;
                // The wrapper is handed over only after smbSplashAd holds the loaded ad.
                LoadSupport.loaded(slot, listener, splashAd, cacheEnabled);
            }

            @Override
            public void onError(int code, String message) {
                LoadSupport.failed(listener, cb, SDK, code, message);
            }
        });
    }
}
