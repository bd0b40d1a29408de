package unnamed

import android.view.View
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

/**
 * Reports the home screen's shake easter egg.
 */
class EasterEggAnalytics(
    private val view: View,
    private val analyticsTracker: AnalyticsTracker,
) {

    fun trackEasterEggShown() {
        // Only counted while the home screen is on screen.
        if (view.isShown) {
            analyticsTracker.sendEvent(GAEventCategory.HP, "EasterEgg", "Snowfall")
        }
    }
}
