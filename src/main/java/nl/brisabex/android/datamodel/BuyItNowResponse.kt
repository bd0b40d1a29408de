/*
 * Wraps a payment request with seller and ad details and converts it into the buyer's payment cost
 * info. The conversion gives null unless the request and every required field are present.
 */
package nl.brisabex.android.datamodel

import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

data class BuyItNowResponse(
    val paymentRequest: PaymentRequest? = null,
    var sellerName: String? = null,
    val adId: String? = null,
    val imageUrl: String? = null
) {
    fun getConversationId(): String? = paymentRequest?.conversationId

    // Returns null as soon as any of the required payment details is missing.
    fun toPaymentCostInfoForBuyer(): PaymentCostInfoForBuyer? =
        paymentRequest?.let {
            val conversationId = it.conversationId ?: return null
            val paymentRequestId = it.paymentRequestId ?: return null
            val sellerId = it.sellerId?.toString() ?: return null
            // sellerName is a var and is read at conversion time, so a name set after construction
            // is the one used.
            val sellerNameValue = sellerName ?: return null
            val adTitle = it.adTitle ?: return null
            val adIdValue = adId ?: return null
            val costs = it.costs ?: return null
            // An unknown or missing flow type falls back to BUY_IT_NOW instead of aborting the
            // conversion.
            val paymentFlowType = PaymentFlowType.fromString(it.paymentFlowType) ?: PaymentFlowType.BUY_IT_NOW
            // imageUrl and shippingService may stay null; the two numeric fields and the buyer
            // protection are passed as zeros.
            PaymentCostInfoForBuyer(
                conversationId,
                paymentRequestId,
                sellerId,
                sellerNameValue,
                adIdValue,
                adTitle,
                imageUrl,
                costs,
                0,
                0.0,
                BuyerProtection(0L, 0.0),
                it.shippingService,
                paymentFlowType
            )
        }
}
