/*
 * Keeps one process-wide count of started activities. The lifecycle listener that register
 * attaches raises it on each start and lowers it on each stop, and getAppcount reads it.
 */
package com.ixdevex.uplive.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the app's started screens: 0 means the app is in the background. Registered once on the Application. */
public final class AppForegroundHelper {
    private static int appCount;
    private static boolean registered;

    private AppForegroundHelper() {
    }

    /**
     * The registered flag, checked under the class lock, stops a second call from adding a second
     * listener that would count every start twice.
     */
    public static synchronized void register(Application app) {
        if (registered) return;
        registered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity a) { appCount++; }
            // Clamped at zero so that a stop with no counted start, such as one for an activity
            // started before register, cannot make the count negative.
            @Override public void onActivityStopped(Activity a) { appCount = Math.max(0, appCount - 1); }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public static int getAppcount() {
        return appCount;
    }
}
