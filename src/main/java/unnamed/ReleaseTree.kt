package unnamed

import android.util.Log
import nl.brisabex.android.utils.MpCrashAnalytics
import timber.log.Timber

/**
 * The log tree of release builds: warnings become crash-report breadcrumbs and errors with a
 * throwable are reported; everything below a warning is dropped.
 */
class ReleaseTree : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.ERROR && t != null) {
            MpCrashAnalytics.logException(t, message)
        } else {
            MpCrashAnalytics.leaveBreadcrumb(message)
        }
    }
}
