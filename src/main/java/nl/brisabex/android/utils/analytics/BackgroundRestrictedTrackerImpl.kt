/*
 * Reports whether the system restricts this app's background work, as an app-start analytics event
 * labelled yes or no. It needs API 28 or newer, where ActivityManager.isBackgroundRestricted
 * exists.
 */
package nl.brisabex.android.utils.analytics

import android.app.ActivityManager
import android.content.Context
import androidx.annotation.RequiresApi
import com.evtetec.android.tracking.analytics.GAEventCategory

internal class BackgroundRestrictedTrackerImpl : BackgroundRestrictedTracker {

    @RequiresApi(28)
    override fun track(context: Context) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.apply {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.APP_START,
                ACTION,
                if (isBackgroundRestricted) LABEL_TRUE else LABEL_FALSE,
            )
        }
    }

    companion object {
        private const val ACTION: String = "isBackgroundRestricted"
        private const val LABEL_TRUE: String = "yes"
        private const val LABEL_FALSE: String = "no"
    }
}
