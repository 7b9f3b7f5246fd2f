package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's entry point. The app calls init once with its context and the networks' app ids.
 */
public class AdUnionTool {
    /**
     * Created eagerly, so every caller shares one instance from class load on.
     */
    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private final Map<String, String> appIds = new HashMap<>();
    private Context context;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and the app ids (keyed by network: "tt", "gdt", "ks", ...),
     * hands the context to the ADX SDK, and registers UnionActivityUtils so that
     * getCurrentActivity() answers the resumed activity.
     */
    public void init(Context context, Map<String, String> appIds) {
        // The application context is kept so this singleton never holds an activity; the given
        // context is used when there is none.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        // A second init replaces all earlier app ids instead of merging them; a null map leaves
        // none.
        this.appIds.clear();
        if (appIds != null) {
            this.appIds.putAll(appIds);
        }
        AdTool.getAdTool().setContext(this.context);
        // Only an Application can register lifecycle callbacks; with any other context
        // UnionActivityUtils is not told of activities.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        }
    }

    /**
     * Null for a network not passed to init, or before init.
     */
    public String getAppId(String sdk) {
        return appIds.get(sdk);
    }

    public Context getContext() {
        return context;
    }
}
