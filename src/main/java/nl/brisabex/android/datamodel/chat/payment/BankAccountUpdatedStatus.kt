package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

/**
 * Answer to changing the seller's bank account: the page where the new account is verified.
 */
data class BankAccountUpdatedStatus(
    val verificationUrl: String? = null,
) : Serializable
