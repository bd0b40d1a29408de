/*
 * Reacts to the result of sending a canned message by showing a short snackbar and recording
 * analytics. onCannedMessageSent shows the success or failure text on the given view first, then
 * tracks successful sends only.
 */
package nl.brisabex.android.activity.vip.asq

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.appresources.R
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.chat.cannedmsg.CannedMessageAnalyticsHelper
import nl.brisabex.android.datamodel.MpAd

@StabilityInferred(parameters = 0)
class AsqCannedMessageController(private val cannedMessageAnalyticsHelper: CannedMessageAnalyticsHelper) {

    private fun showMessage(isError: Boolean, view: View?) {
        // A null view skips the snackbar, but onCannedMessageSent still goes on to tracking.
        if (view == null) {
            return
        }
        var messageId: Int = R.string.sendMessageSentSuccessfully
        if (isError) {
            messageId = R.string.sendMessageSentFailure
        }
        Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show()
    }

    private fun trackAsqSentEvent(isError: Boolean, ad: MpAd) {
        if (!isError) {
            val userId: String? = ad.user?.getUserId()
            // Success is tracked only when the ad's user and its user id are both present;
            // otherwise nothing is recorded.
            if (userId != null) {
                this.cannedMessageAnalyticsHelper.trackAsqSuccess(ad, userId, GAEventCategory.VIP)
            }
        }
    }

    fun onCannedMessageSent(isError: Boolean, ad: MpAd, view: View?) {
        showMessage(isError, view)
        trackAsqSentEvent(isError, ad)
    }
}
