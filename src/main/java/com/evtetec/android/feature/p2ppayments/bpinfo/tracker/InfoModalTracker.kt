/*
 * Sends the clicks on the buyer protection info pop-up's chat link and help link to the analytics
 * tracker. Each click becomes an SYI-category event with the label SYIPopUp.
 */
package com.evtetec.android.feature.p2ppayments.bpinfo.tracker

import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.base.OpenForTesting
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.tracking.analytics.GAEventCategory

@OpenForTesting
@StabilityInferred(parameters = 0)
class InfoModalTracker(private val tracker: AnalyticsTracker) {

    fun trackBuyerProtectionChatPageClicked() {
        track("BPChatPageClicked", "SYIPopUp")
    }

    fun trackBuyerProtectionHelpPageClicked() {
        track("BPHelpPageClicked", "SYIPopUp")
    }

    /**
     * Both click methods go through this method, so every event gets the SYI category and only the
     * action and the label change.
     */
    protected fun track(action: String, label: String) {
        tracker.sendEvent(GAEventCategory.SYI, action, label)
    }
}
