package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

/**
 * The payment methods (with their banks) that a buyer or a verifying seller can pay with.
 */
data class PaymentOptions(
    val paymentMethods: List<PaymentMethod>? = null,
) : Serializable
