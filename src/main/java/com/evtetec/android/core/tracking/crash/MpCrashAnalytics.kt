/*
 * Passes each crash-reporting call straight to the CrashAnalytics instance found through Koin,
 * giving Java callers static entry points.
 */
package com.evtetec.android.core.tracking.crash

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object MpCrashAnalytics : KoinComponent {
    /**
     * This is looked up lazily on the first call, so Koin must already be started before any
     * method here runs.
     */
    val tracker: CrashAnalytics by inject()

    @JvmStatic fun logException(throwable: Throwable) = tracker.logException(throwable)

    @JvmStatic fun logException(throwable: Throwable, message: String) = tracker.logException(throwable, message)

    @JvmStatic fun initialize() = tracker.initialize()

    @JvmStatic fun leaveBreadcrumb(name: String) = tracker.leaveBreadcrumb(name)

    @JvmStatic fun setUsername(username: String?) = tracker.setUsername(username)

    fun setLabsConfig(labsConfig: String?) = tracker.setLabsConfig(labsConfig)

    fun updateLanguageChoice() = tracker.updateLanguageChoice()
}
