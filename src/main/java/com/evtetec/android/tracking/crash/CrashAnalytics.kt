/*
 * Defines the crash-reporting contract: setup, logging exceptions with or without a message,
 * breadcrumbs, and setting a user name, config string and language choice. The companion resolves
 * an implementation through Koin.
 */
package com.evtetec.android.tracking.crash

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

interface CrashAnalytics {
    fun initialize()

    fun logException(throwable: Throwable)

    fun setLabsConfig(config: String?): Unit?

    fun leaveBreadcrumb(name: String)

    fun logException(throwable: Throwable, message: String)

    fun setUsername(name: String?): Unit?

    fun updateLanguageChoice()

    /**
     * Access is lazy, so reading tracker before Koin has a CrashAnalytics definition fails on that
     * first access.
     */
    companion object : KoinComponent {
        /**
         * Use Koin:
         * ```
         * class Example(private val crashAnalytics: CrashAnalytics)
         * ```
         *
         * Or inject directly:
         * ```
         * private val crashAnalytics: CrashAnalytics by inject()
         * ```
         */
        @Deprecated("Use Koin to get a tracker instance. This is for legacy code only")
        val tracker: CrashAnalytics by inject()
    }
}
