// Stand-in for the ADX SDK's entry point: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk;

import android.content.Context;

/**
 * Singleton that holds the app context and the per-slot settings manager.
 */
public class AdTool {
    private static final AdTool INSTANCE = new AdTool();

    private final AdxManager adxManager = new AdxManager();
    private Context context;

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
