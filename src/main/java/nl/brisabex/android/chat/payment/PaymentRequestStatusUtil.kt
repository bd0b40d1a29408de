package nl.brisabex.android.chat.payment

import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

/**
 * Brings a payment request up to date with the status cached after a payment redirect.
 */
object PaymentRequestStatusUtil {

    @JvmStatic
    fun updatePaymentDataBasedOnCachedValue(paymentRequest: PaymentRequest) {
        val cached = MpApplication.getInstance().myChatsController.paymentStatusCache
            ?.get(paymentRequest.paymentRequestId) ?: return
        cached.status?.let { paymentRequest.status = it }
        paymentRequest.escrow?.dispute = cached.dispute
        if (cached.isShipped) {
            paymentRequest.shipping?.isShipped = true
        }
    }
}
