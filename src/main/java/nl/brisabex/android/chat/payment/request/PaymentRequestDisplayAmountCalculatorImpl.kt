package nl.brisabex.android.chat.payment.request

import nl.brisabex.android.chat.payment.PaymentRelatedCosts

/**
 * Works out the totals of a payment request: what the buyer pays and what the seller receives.
 */
class PaymentRequestDisplayAmountCalculatorImpl {

    /** Item, shipping, the buyer's service cost, escrow and the accepted buyer protection. */
    fun getBuyerAmountToDisplay(costs: PaymentRelatedCosts): Long =
        costs.itemCost + costs.shippingCost + costs.buyerServiceCost + costs.escrowCost + costs.buyerProtectionCost

    /** The item cost less the seller's service cost. */
    fun getSellerAmountToDisplayToSeller(costs: PaymentRelatedCosts): Long =
        costs.itemCost - costs.sellerServiceCost
}
