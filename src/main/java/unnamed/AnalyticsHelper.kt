package unnamed

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

/**
 * The buy-now checkout's analytics events (category Payments). Each checkout counts its pay attempts
 * from [initialize] on; the attempt events carry that number as their label.
 */
class AnalyticsHelper(private val tracker: AnalyticsTracker) {

    private var attempts = 0

    fun initialize() {
        attempts = 0
    }

    private fun send(action: String, label: String? = null) =
        tracker.sendEvent(GAEventCategory.PAYMENTS, action, label)

    fun sendPaymentStartEvent() = send("BuyNowCheckoutBegin")

    fun sendPaymentAttemptEvent() {
        attempts++
        send("BuyNowPaymentAttempt", attempts.toString())
    }

    /** The label names the fields that were not valid, e.g. "address,pickupPoint". */
    fun sendPaymentAttemptFailEvent(isIbanValid: Boolean, isAddressValid: Boolean, isPickupPointCodeValid: Boolean) {
        val invalid = listOfNotNull(
            "bank".takeUnless { isIbanValid },
            "address".takeUnless { isAddressValid },
            "pickupPoint".takeUnless { isPickupPointCodeValid },
        )
        send("BuyNowPaymentAttemptFail", invalid.joinToString(","))
    }

    fun sendPaymentApiFailedEvent() = send("BuyNowPaymentApiFail", attempts.toString())

    fun sendPaymentBankFailEvent() = send("BuyNowPaymentBankFail")

    fun sendPaymentCancelEvent() = send("BuyNowCheckoutCancel")

    fun sendBpMoreInfoClickEvent() = send("BuyNowBuyerProtectionMoreInfo")
}
