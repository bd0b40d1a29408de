/*
 * Static entry point that forwards every call to CrashAnalytics.tracker without logic of its own.
 * @JvmStatic lets Java call most methods directly on the class.
 */
package nl.brisabex.android.utils

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.tracking.crash.CrashAnalytics

import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object MpCrashAnalytics {
    @JvmStatic
    fun initialize() = CrashAnalytics.tracker.initialize()

    @JvmStatic
    fun leaveBreadcrumb(name: String) = CrashAnalytics.tracker.leaveBreadcrumb(name)

    @JvmStatic
    fun logException(throwable: Throwable) = CrashAnalytics.tracker.logException(throwable)

    @JvmStatic
    fun setUsername(name: String?) = CrashAnalytics.tracker.setUsername(name)

    fun setLabsConfig(config: String?) = CrashAnalytics.tracker.setLabsConfig(config)

    fun updateLanguageChoice() = CrashAnalytics.tracker.updateLanguageChoice()

    @JvmStatic
    fun logException(throwable: Throwable, message: String) =
        CrashAnalytics.tracker.logException(throwable, message)
}
