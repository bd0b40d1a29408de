package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

/**
 * The payment provider's page where the buyer pays a payment request.
 */
data class IssuerPaymentLink(
    val paymentLink: String? = null,
) : Serializable
