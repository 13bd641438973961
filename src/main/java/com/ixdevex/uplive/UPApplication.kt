/*
 * Sets the companion's context when the process starts. It also installs a lifecycle tracker that
 * keeps the front activity and the live activities in AppConfig, and registers a factory for one
 * router address. context is written only here. getContext throws if it is called earlier, and
 * Java callers can use getContextOrNull to get null instead.
 */
package com.ixdevex.uplive

import android.app.Application
import android.content.Context

/**
 * The app: it keeps its context for the code that has none at hand and registers the router's fragments.
 */
class UPApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        // Registered in onCreate, so activities created after this point enter activityStack on
        // creation and leave it on destruction.
        registerActivityLifecycleCallbacks(FrontActivityTracker())
        // Each createInstance on this address runs the lambda and makes a new dialog fragment.
        com.ixdevex.router.Router.registerInstance("router://scheme.ixdevex.module/guardian/guardian_open_dialog_fragment") {
            com.ixdevex.uplive.guardian.dialog.GuardianOpeningDialogFragment()
        }
    }

    companion object {
        @get:JvmName("getContextOrNull")
        var context: Context? = null
            private set

        fun getContext(): Context = context!!
    }
}

/** Keeps AppConfig.currentActivity (the activity resumed last, until it pauses) and AppConfig.activityStack. */
private class FrontActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: android.app.Activity) {
        com.ixdevex.uplive.common.AppConfig.currentActivity = activity
    }

    override fun onActivityPaused(activity: android.app.Activity) {
        // Clears only when the paused activity is still the current one. A pause that arrives
        // after the next activity's resume doesn't erase the newer activity.
        if (com.ixdevex.uplive.common.AppConfig.currentActivity === activity) {
            com.ixdevex.uplive.common.AppConfig.currentActivity = null
        }
    }

    override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {
        com.ixdevex.uplive.common.AppConfig.activityStack.add(activity)
    }
    override fun onActivityStarted(activity: android.app.Activity) {}
    override fun onActivityStopped(activity: android.app.Activity) {}
    override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
    override fun onActivityDestroyed(activity: android.app.Activity) {
        com.ixdevex.uplive.common.AppConfig.activityStack.remove(activity)
    }
}
