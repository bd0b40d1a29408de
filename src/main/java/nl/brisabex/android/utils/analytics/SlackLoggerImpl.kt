/*
 * Concrete logger behind SlackLogger.slackLogger; both overrides have empty bodies, so calls
 * return without effect.
 */
package nl.brisabex.android.utils.analytics

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SlackLoggerImpl: SlackLogger() {

    override fun logToSlack(text: String) {

    }

    override fun startLogging(activity: Activity) {

    }
}
