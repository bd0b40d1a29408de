package nl.brisabex.android.chat.payment.proposal

import nl.brisabex.android.chat.payment.DisplayAmountCalculator
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.itemCost

/**
 * Works out the totals of a payment proposal: what the buyer pays and what the seller receives.
 */
class PaymentProposalDisplayAmountCalculatorImpl : DisplayAmountCalculator {

    /** Item, shipping, the buyer's service cost, escrow and buyer protection. */
    override fun getBuyerAmountToDisplay(message: Message): Long =
        (message.attachment?.paymentProposal?.itemCost ?: 0L) +
            getShippingCost(message) +
            getBuyerServiceCost(message) +
            getEscrowCost(message) +
            getBuyerProtectionCost(message)

    /** The item cost less the seller's service cost. */
    override fun getSellerAmountToDisplayToSeller(message: Message): Long =
        (message.attachment?.paymentProposal?.itemCost ?: 0L) - getSellerServiceCost(message)
}
