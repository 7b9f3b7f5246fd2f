// Stand-in for the ADX SDK's logger: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public final class BLogger {
    private BLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
