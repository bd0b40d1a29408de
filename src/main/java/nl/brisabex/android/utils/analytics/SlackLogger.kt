/*
 * Base type for a text logger that is started from an Activity, with one shared SlackLoggerImpl
 * instance held by the companion.
 */
package nl.brisabex.android.utils.analytics

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class SlackLogger {

    abstract fun logToSlack(text: String)
    abstract fun startLogging(activity: Activity)

    companion object {
        val slackLogger: SlackLoggerImpl = SlackLoggerImpl()
    }
}
