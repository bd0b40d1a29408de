/*
 * Pairs a payment request with the release action to take for it.
 */
package nl.brisabex.android.chat.usecase

import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

class ReleasePaymentNextStep(
    val paymentRequest: PaymentRequest,
    val action: ReleasePaymentAction,
)
