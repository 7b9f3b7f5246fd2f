package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp, as the ks draw-video ad reports them with its render success.
 */
public final class UIUtils {

    private UIUtils() {
    }

    /** The activity's screen width in dp. */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // No rounding: 1080 px at density 3.0 gives 360.0 dp.
        return metrics.widthPixels / metrics.density;
    }

    /** The activity's screen height in dp. */
    public static float getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Same conversion as the width: 2340 px at density 3.0 gives 780.0 dp.
        return metrics.heightPixels / metrics.density;
    }
}
