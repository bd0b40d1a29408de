/*
 * Reports whether the VIP suggestions grid fits inside the scroll bounds, and sends a VIP
 * analytics event with value "1" whenever it does.
 */
package nl.brisabex.android.activity.vip

import androidx.lifecycle.ViewModel
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class VipViewModel(
    val mpAnalyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get()
) : ViewModel() {

    fun suggestionsGridIsFullyDisplayed(
        suggestionsGridIsDisplayed: Boolean,
        scrollBoundsHeight: Int,
        suggestionsGridHeight: Int
    ): Boolean {
        // The comparison is strict: bounds 800 with grid 600 gives true, while equal heights of
        // 600 give false. The event is sent on every call that returns true.
        return if (suggestionsGridIsDisplayed && scrollBoundsHeight > suggestionsGridHeight) {
            mpAnalyticsTracker.trackEventOnInstance(
                GAEventCategory.VIP,
                GoogleAnalyticsEvents.SHOW_ADMARKT_BLOCK.name,
                "1"
            )
            true
        } else {
            false
        }
    }
}
