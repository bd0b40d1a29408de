/*
 * Reports to analytics each My MP screen that is opened.
 */
package com.evtetec.android.feature.mympvertical

import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/** Analytics events of the My MP hub. */
class MyMpVerticalTracker(private val tracker: MpAnalyticsTracker) {

    /**
     * Sends the enum constant's name, such as BIDS, as the event label in the MYMP category.
     */
    fun trackScreenOpened(screen: MyMpScreen) {
        tracker.sendEvent(GAEventCategory.MYMP, "OpenScreen", screen.name)
    }
}
