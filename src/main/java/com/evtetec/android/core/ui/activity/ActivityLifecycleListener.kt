/*
 * Forwards each activity's resume and pause to the Adjust tracker, fetching it with
 * AdjustTracker.get() on every call. The callbacks run only after this listener is registered with
 * an Application.
 */
package com.evtetec.android.core.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import nl.brisabex.android.utils.adjust.AdjustTracker

/**
 * Reports the activities' resume and pause to the Adjust tracker, which measures sessions from
 * them.
 */
class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        AdjustTracker.get().onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        AdjustTracker.get().onPause()
    }

    /**
     * The interface requires the remaining callbacks. They have nothing to report, so their bodies
     * stay empty.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
