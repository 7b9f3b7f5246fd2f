/*
 * Keeps one process-wide record of the activity now in the resumed state. The lifecycle callbacks
 * fill it, and getCurrentActivity reads it, for example to give a dialog an activity window. The
 * singleton is created eagerly with the class, so getInstance needs no locking.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity in front. AdUnionTool.init registers it with the Application.
 */
public class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    private Activity currentActivity;

    private UnionActivityUtils() {
    }

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    /** The last resumed activity that has not been paused or destroyed since, or null. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared by identity, so a pause of some other activity leaves the recorded one in place
        // and only the recorded activity's own pause clears it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
