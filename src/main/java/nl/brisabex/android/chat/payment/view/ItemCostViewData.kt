/*
 * Holds what the payment view needs about one item and the chat user's role: price, optional
 * service costs, escrow amount and percentage, payment status, and optional shipping, buyer
 * protection and other-participant details. It derives the seller flag from the buyer flag, and a
 * buy-it-now-buyer flag from the buyer flag plus the payment flow type.
 */
package nl.brisabex.android.chat.payment.view

import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.chat.payment.SeeSellerPageEventLabel
import nl.brisabex.android.datamodel.chat.payment.PaymentFlowType
import nl.brisabex.android.datamodel.chat.payment.ServiceCost

/**
 * Data holder for the "item costs" (not service costs) along with the payment status.
 * It also holds [ServiceCost] which contains the service costs "summary".
 */
data class ItemCostViewData (
    val isBuyer: Boolean,
    val paymentStatus: PaymentStatus,
    val adTitleStr: String,
    val imageUrl: String?,
    val itemCost: Long,
    val serviceCost: ServiceCost?,
    val escrowAmount: Long,
    val escrowPercentage: Double,
    val buyerProtection: BuyerProtection? = null,
    val shippingService: ShippingService? = null,
    val paymentFlowType: PaymentFlowType? = null,
    val otherParticipantName: String? = null,
    val otherParticipantId: String? = null,
    val soldByClickedAnalyticsLabel: SeeSellerPageEventLabel? = null
) {
    val isSeller : Boolean = !isBuyer
    /**
     * This is a getter, so it reads isBin on each access. A stored initializer here would run
     * before isBin, declared below it, is set, and would always see false.
     */
    val isBinBuyer : Boolean get() = isBuyer && isBin
    /**
     * True only for BUY_IT_NOW. A null paymentFlowType gives false.
     */
    private val isBin : Boolean = paymentFlowType == PaymentFlowType.BUY_IT_NOW

    enum class PaymentStatus {
        OPEN,
        ON_HOLD,
        PAID
    }
}
