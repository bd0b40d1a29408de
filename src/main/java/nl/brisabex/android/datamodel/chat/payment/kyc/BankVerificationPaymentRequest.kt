package nl.brisabex.android.datamodel.chat.payment.kyc

import java.io.Serializable

/**
 * Body of the calls that create the merchant account or change its bank account through a verification payment.
 */
data class BankVerificationPaymentRequest(
    val brandCode: String,
    val bankCode: String?,
    val returnUrl: String,
    val isBusinessAccount: Boolean,
    val kvkNumber: String?,
) : Serializable
