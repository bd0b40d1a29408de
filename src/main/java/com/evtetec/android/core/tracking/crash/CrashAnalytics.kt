/*
 * Declares the crash-reporting contract that Koin supplies at runtime. The companion gives code
 * that cannot receive an injected instance a shared one.
 */
package com.evtetec.android.core.tracking.crash

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

interface CrashAnalytics {
    fun logException(throwable: Throwable)
    fun logException(throwable: Throwable, message: String)
    fun initialize()
    fun leaveBreadcrumb(name: String)
    fun setUsername(username: String?): Unit?
    fun setLabsConfig(labsConfig: String?): Unit?
    fun updateLanguageChoice()

    companion object : KoinComponent {
        // The instance is looked up in Koin on first access, so Koin must be started before this
        // is read.
        @Deprecated(message = "Use Koin to get a tracker instance. This is for legacy code only")
        val tracker: CrashAnalytics by inject()
    }
}
