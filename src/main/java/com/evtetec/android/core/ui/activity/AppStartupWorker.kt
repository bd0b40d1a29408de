package com.evtetec.android.core.ui.activity

import android.app.Activity

/**
 * Interface to perform initialization work when the first app activity starts.
 */
interface AppStartupWorker {

    /**
     * Receives the starting activity, for setup that needs an activity rather than the application
     * context.
     */
    fun doFirstAppActivityStartInitializationWork(activity: Activity)
}
