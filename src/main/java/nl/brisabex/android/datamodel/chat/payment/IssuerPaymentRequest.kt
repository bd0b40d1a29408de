package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

/**
 * Body of the call that starts paying a payment request: the payment method, the chosen bank (issuer) and
 * where the provider sends the buyer back to.
 */
open class IssuerPaymentRequest(
    open val brandCode: String? = "",
    open val issuer: String? = "",
    open val returnUrl: String? = "",
    open val verifyAsMerchant: Boolean = false,
    open val issuerName: String? = "",
    open val withBuyerProtection: Boolean = false,
) : Serializable
