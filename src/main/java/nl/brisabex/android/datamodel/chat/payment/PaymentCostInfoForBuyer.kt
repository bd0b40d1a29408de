package nl.brisabex.android.datamodel.chat.payment

import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.shipping.ShippingService
import java.io.Serializable

/**
 * What the buyer's checkout shows of a payment request: the conversation and ad it belongs to,
 * the seller, the costs and the optional escrow, buyer protection and shipping.
 */
data class PaymentCostInfoForBuyer(
    val conversationId: String?,
    val paymentRequestId: String?,
    val sellerId: String?,
    val sellerName: String?,
    val adId: String?,
    val adTitle: String?,
    val imageUri: String?,
    val costs: PaymentCosts?,
    val escrowAmount: Long = 0,
    val escrowPercentage: Double = 0.0,
    val buyerProtection: BuyerProtection = BuyerProtection(),
    val shippingService: ShippingService? = null,
    val paymentFlowType: PaymentFlowType = PaymentFlowType.REQUESTED_BY_SELLER,
) : Serializable {

    val isBuyItNow: Boolean
        get() = paymentFlowType == PaymentFlowType.BUY_IT_NOW

    val isEscrow: Boolean
        get() = escrowAmount > 0
}
