package nl.brisabex.android.chat.payment.request

import nl.brisabex.android.chat.payment.DisplayAmountCalculator
import nl.brisabex.android.chat.payment.PaymentRelatedCosts
import nl.brisabex.android.datamodel.chat.Message

/**
 * Works out the totals of a payment request: what the buyer pays and what the seller receives.
 */
class PaymentRequestDisplayAmountCalculatorImpl : DisplayAmountCalculator {

    /** Item, shipping, the buyer's service cost, escrow and the accepted buyer protection. */
    fun getBuyerAmountToDisplay(costs: PaymentRelatedCosts): Long =
        costs.itemCost + costs.shippingCost + costs.buyerServiceCost + costs.escrowCost + costs.buyerProtectionCost

    /** The item cost less the seller's service cost. */
    fun getSellerAmountToDisplayToSeller(costs: PaymentRelatedCosts): Long =
        costs.itemCost - costs.sellerServiceCost

    override fun getBuyerAmountToDisplay(message: Message): Long = getBuyerAmountToDisplay(message.toPaymentRelatedCosts())

    override fun getSellerAmountToDisplayToSeller(message: Message): Long =
        getSellerAmountToDisplayToSeller(message.toPaymentRelatedCosts())

    private fun Message.toPaymentRelatedCosts(): PaymentRelatedCosts = PaymentRelatedCosts(
        itemCost = itemCost,
        shippingService = shippingService,
        serviceCost = serviceCost,
        escrowCost = escrowCost.toInt(),
        buyerProtectionCost = if (getBuyerProtectionAcceptedAcceptedByBuyer() == true) getBuyerProtectionCost() else 0,
        paymentStatus = paymentStatus,
    )
}
