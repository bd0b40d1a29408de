/*
 * Thin wrapper that sends payment analytics to MpAnalyticsTracker under the PAYMENTS category. It
 * also sets the escrow custom dimension and hands payment-proposal events to a
 * PaymentAnalyticsHelper built from the conversation's item and participant ids.
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.chat.payment.PaymentAnalyticsHelper
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SingleConversationPaymentAnalyticsHelper {
    /**
     * Converts the flag to the string dimension value: true gives "1", false gives "0".
     */
    fun setEscrowCD(isEscrowRequest: Boolean) {
        val escrowValue =
            if (isEscrowRequest) "1"
            else "0"
        MpAnalyticsTracker.setCustomDimension(
            CustomDimension.PAYMENT_REQUEST_WITH_ESCROW,
            escrowValue
        )
    }
    fun trackEvent(action: String, label: String) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, action, label)
    }
    /**
     * Same as trackEvent, but also attaches the given ad id to the event.
     */
    fun trackEventForAd(action: String, label: String, adId: String) {
        MpAnalyticsTracker.trackEventForAd(GAEventCategory.PAYMENTS, action, label, adId)
    }

    /**
     * A new PaymentAnalyticsHelper is built on each call, keyed by the conversation's item id and
     * the other participant's id.
     */
    fun trackPaymentProposal(conversation: Conversation, action: String) {
        PaymentAnalyticsHelper(conversation.itemId, conversation.otherParticipantId).trackEvent(action)
    }
}
