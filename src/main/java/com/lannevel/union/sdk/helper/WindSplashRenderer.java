package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;

/**
 * Shows a loaded smb splash ad in the container.
 */
public final class WindSplashRenderer {

    private WindSplashRenderer() {
    }

    /**
     * The ad comes first and the container second, the reverse of SplashRenderer.render.
     */
    public static void render(WindSplashAD splashAD, ViewGroup container) {
        splashAD.show(container);
    }
}
