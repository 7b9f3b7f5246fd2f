package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.lannevel.union.sdk.feed.DrawAdInfo;
import com.qq.e.ads.splash.SplashAD;

/**
 * Shows a loaded gdt splash ad in the container.
 */
public final class SplashRenderer {

    private SplashRenderer() {
    }

    /** The caller has cleared the container and sent the render report for {@code info}. */
    public static void render(ViewGroup container, SplashAD splashAD, DrawAdInfo info) {
        // Only shows the ad. Clearing the container and sending the render report are done by the
        // caller before this call.
        splashAD.showAd(container);
    }
}
