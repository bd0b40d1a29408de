/*
 * Holds a payment proposal's cost, escrow flag and message, and escrow always forces isShipping to
 * true.
 */
package nl.brisabex.android.chat.payment.proposal

import java.io.Serializable

data class PaymentProposalModel(
    val itemCost: Long = 0L,
    private val shipping: Boolean = true,
    val isEscrow: Boolean = false,
    val messageText: String = "",
) : Serializable {
    val isShipping: Boolean = if (isEscrow) true else shipping
}
