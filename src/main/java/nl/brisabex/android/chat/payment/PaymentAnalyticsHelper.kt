/*
 * Sends payment-category analytics events for one ad. Each label starts with the other chat user's
 * id, and an optional key:value pair can follow it.
 */
package nl.brisabex.android.chat.payment

import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class PaymentAnalyticsHelper(private val adId: String, private val otherUserId: String?) {

    private fun getLabel(labelKey: String, labelValue: String): String {
        // The pair is added only when both parts are non-blank. With otherUserId "u1", key "step"
        // and value "2" the label is "otherUserId:u1,step:2", and with a blank key it is
        // "otherUserId:u1". A null otherUserId is written as the text "null".
        val keyValue = if (labelKey.isNotBlank() && labelValue.isNotBlank()) ",$labelKey:$labelValue" else ""
        return "$OTHER_USER_ID:$otherUserId$keyValue"
    }

    fun trackEvent(action: String, labelKey: String = "", labelValue: String = "") =
        MpAnalyticsTracker.trackEventForAd(GAEventCategory.PAYMENTS, action, getLabel(labelKey, labelValue), adId)

    enum class PaymentProposalAction {
        PaymentProposalEditByBuyer,
        P2PPaymentProposalStart,
        P2PPaymentProposalNavigation,
        P2PPaymentProposalCancel,
        P2PPaymentProposalFail,
        P2PPaymentProposalAttempt,
        P2PPaymentProposalSuccess,
        P2PPaymentProposalAccepted,
        P2PPaymentProposalEditBySeller
    }

    companion object {
        const val OTHER_USER_ID = "otherUserId"
    }
}
