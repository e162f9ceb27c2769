/*
 * Registers itself as the application's lifecycle callback. On each create and resume it records
 * the activity as the one in front and, unless its class name starts with an ad network prefix,
 * also as the last non-ad activity. Both are held weakly, so no activity is kept alive here, and
 * destroying an activity clears whichever slot still points at it. The dialog, keyboard and click
 * tips code reads the activity in front from here.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in front and the last one in front that is not an ad network's own screen
 * (the app's screen an ad is shown from), once the SDK has a context.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();
    /** Packages of the ad networks' own screens. */
    private static final String[] AD_PACKAGES = {"com.bytedance.", "com.qq.e.", "com.kwad.", "com.baidu.mobads.",
            "com.noah.", "com.heytap.msp.", "com.sigmob.", "com.lannevel.adx."};
    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private WeakReference<Activity> currentNotAdActivity = new WeakReference<>(null);

    private UnionActivityUtils() {
    }

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the activities of the context's application. */
    public void register(Context context) {
        Context app = context.getApplicationContext();
        // Skips when the application context is not an Application or is the one already
        // registered, so repeated calls never add a second callback. A different Application
        // replaces the old registration.
        if (!(app instanceof Application) || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = (Application) app;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentNotAdActivity() {
        return currentNotAdActivity.get();
    }

    public void setCurrentNotAdActivity(Activity activity) {
        // Callers can set this by hand, but onFront overwrites it on the next create or resume of
        // a non-ad activity.
        currentNotAdActivity = new WeakReference<>(activity);
    }

    private void onFront(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        String name = activity.getClass().getName();
        // Plain startsWith on the full class name. Each prefix ends with a dot, so only whole
        // package segments match.
        for (String adPackage : AD_PACKAGES) {
            if (name.startsWith(adPackage)) {
                return;
            }
        }
        setCurrentNotAdActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onFront(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onFront(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        if (currentNotAdActivity.get() == activity) {
            currentNotAdActivity = new WeakReference<>(null);
        }
    }
}
