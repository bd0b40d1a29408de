/*
 * Holds the buyer's cost info and buyer-protection state for checkout, and derives the protection
 * flag, its cost and the summed total from them.
 */
package nl.brisabex.android.chat.payment.checkout

import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer

data class ViewState(
    val paymentCostInfoForBuyer: PaymentCostInfoForBuyer,
    val buyerProtectionState: BuyerProtectionState,
) {
    val addBuyerProtection: Boolean
        get() = buyerProtectionState.selected

    /**
     * Null when protection is not selected, so totalCost adds the fee only once it is chosen.
     */
    val buyerProtectionCost: Long?
        get() = if (buyerProtectionState.selected) buyerProtectionState.buyerProtection?.cost else null

    @Suppress("DEPRECATION")
    val totalCost: Long
        get() {
            val paymentCostInfo = this.paymentCostInfoForBuyer

            // For example, 1000 item, 50 service, 0 escrow, no protection and no shipping gives
            // 1050; a null costs or service throws.
            return paymentCostInfo.costs!!.item + // Item Cost
                paymentCostInfo.costs.service!!.buyer + // Service Cost
                paymentCostInfo.escrowAmount + // Escrow Amount
                (buyerProtectionCost ?: 0L) + // (Optional BuyerProtection fee)
                (paymentCostInfo.shippingService?.cost?.toLong() ?: 0L) // (Optional Shipping Service Cost)
        }

}
