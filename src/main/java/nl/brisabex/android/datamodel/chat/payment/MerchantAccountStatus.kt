package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

/**
 * Answer to creating the seller's merchant account: its state and the page where the bank account is verified.
 */
data class MerchantAccountStatus(
    val state: String? = null,
    val bankAccountVerificationUrl: String? = null,
) : Serializable
