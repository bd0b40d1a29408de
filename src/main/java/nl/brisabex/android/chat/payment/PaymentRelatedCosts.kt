package nl.brisabex.android.chat.payment

import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.chat.payment.ServiceCost

/**
 * The amounts of one payment request, in cents, from which the amounts shown to buyer and seller are worked out.
 */
data class PaymentRelatedCosts(
    val itemCost: Long,
    val shippingService: ShippingService?,
    val serviceCost: ServiceCost?,
    val escrowCost: Int,
    val buyerProtectionCost: Int,
    val paymentStatus: String?,
) {
    val isEscrow: Boolean
        get() = escrowCost > 0

    val buyerServiceCost: Long
        get() = serviceCost?.buyer ?: 0L

    val sellerServiceCost: Long
        get() = serviceCost?.seller ?: 0L

    val shippingCost: Long
        get() = shippingService?.takeIf { it.isShippingOption() }?.cost?.toLong() ?: 0L
}
