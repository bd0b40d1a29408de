/*
 * Turns an alerts deep link into the intent that opens the alert center. When the URI carries the
 * app-shortcut parameter, a navigation analytics event is logged first. Nothing else in the URI
 * changes the returned intent.
 */
package nl.brisabex.android.activity.redirect.alert

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.navigation.feature.alertcenter.NavigationActionsAlertCenter
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.activity.redirect.RedirectQueryParams
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class AlertsRedirectController internal constructor (private val context: Context) {
    fun getAlertsRedirectIntent(data: Uri): Intent {
        // universal link
        if (data.getQueryParameter(RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam) != null) {
            // Only a missing parameter skips tracking; a present but empty value is not null and
            // still counts.
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.NAVIGATION,
                RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam, "NotificationCenter"
            )
        }

        return NavigationActionsAlertCenter.openAlertsCenter()
    }
}
