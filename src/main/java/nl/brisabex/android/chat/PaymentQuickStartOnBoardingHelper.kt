package nl.brisabex.android.chat

import android.content.Context
import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.chat.Message

/**
 * The tap target that shows a seller the payment-request icon. It is shown once, to a seller in a
 * conversation with messages and no payment request yet, when payments in messaging are on.
 */
class PaymentQuickStartOnBoardingHelper(private val hasPaymentsInMessaging: Boolean) {

    private fun prefs() = MpApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun shouldShowPaymentOnBoarding(
        messages: List<Message>,
        isUserASellerWithPaymentRequest: Boolean,
        amIBuyer: Boolean,
        currentTime: Long,
    ): Boolean = hasPaymentsInMessaging &&
        !amIBuyer &&
        !isUserASellerWithPaymentRequest &&
        messages.isNotEmpty() &&
        prefs().getLong(KEY_SHOWN_AT, 0L) == 0L

    fun updatePreferencesForPaymentOnBoarding(currentTime: Long) {
        prefs().edit().putLong(KEY_SHOWN_AT, currentTime).apply()
    }

    private companion object {
        const val PREFS_NAME = "conversation_onboarding"
        const val KEY_SHOWN_AT = "payment_quick_start_shown_at"
    }
}
