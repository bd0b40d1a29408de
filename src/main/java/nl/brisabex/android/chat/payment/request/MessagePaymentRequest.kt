package nl.brisabex.android.chat.payment.request

import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.Escrow
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.ServiceCost

/*
 * The payment request a message carries, read as the conversation shows it. Missing parts count as
 * zero or null, so a message without a payment request can be read too.
 */

private val Message.paymentRequest: PaymentRequest?
    get() = attachment?.paymentRequest

/**
 * The shipping service of the payment request the message carries; null without one.
 */
val Message.shippingService: ShippingService?
    @JvmName("shippingServiceOf") get() = paymentRequest?.shippingService

fun Message.getShippingService(): ShippingService? = shippingService

/**
 * Escrow costs are explained for payment requests that hold escrow.
 */
val Message.shouldShowEscrowCostInfo: Boolean
    @JvmName("shouldShowEscrowCostInfoOf") get() = paymentRequest?.escrow != null

fun Message.getShouldShowEscrowCostInfo(): Boolean = shouldShowEscrowCostInfo

fun Message.getBuyerProtection(): Escrow? = paymentRequest?.buyerProtection

/**
 * Null means no buyer protection exists, which is distinct from one the buyer has not accepted.
 */
fun Message.getBuyerProtectionAcceptedAcceptedByBuyer(): Boolean? = getBuyerProtection()?.accepted

/**
 * Buyer protection is offered by the seller when it is present and the item is shipped, not picked
 * up.
 */
fun Message.getBuyerProtectionAllowedBySeller(): Boolean {
    val service = getShippingService()
    return getBuyerProtection() != null && service != null && service.id != ShippingService.PICKUP_ID
}

fun Message.getBuyerProtectionCost(): Int = getBuyerProtection()?.cost ?: 0

fun Message.getBuyerProtectionPercentage(): Double = getBuyerProtection()?.costPercentage ?: 0.0

val Message.serviceCost: ServiceCost?
    @JvmName("serviceCostOf") get() = paymentRequest?.costs?.service

val Message.itemCost: Long
    @JvmName("itemCostOf") get() = paymentRequest?.costs?.item ?: 0L

val Message.buyerServiceCost: Long
    @JvmName("buyerServiceCostOf") get() = serviceCost?.buyer ?: 0L

val Message.sellerServiceCost: Long
    @JvmName("sellerServiceCostOf") get() = serviceCost?.seller ?: 0L

val Message.shippingCost: Long
    @JvmName("shippingCostOf") get() = getShippingService()?.cost?.toLong() ?: 0L

val Message.escrowCost: Long
    @JvmName("escrowCostOf") get() = serviceCost?.escrowCost ?: paymentRequest?.escrow?.cost?.toLong() ?: 0L

fun Message.getEscrowCost(): Long = escrowCost

val Message.escrowPercentage: Double
    @JvmName("escrowPercentageOf") get() = paymentRequest?.escrow?.costPercentage ?: 0.0

fun Message.getEscrowPercentage(): Double = escrowPercentage

val Message.paymentStatus: String?
    @JvmName("paymentStatusOf") get() = paymentRequest?.status

/**
 * Exact, case-sensitive match; a missing status gives false.
 */
val Message.isPaymentStatusPaidOrReserved: Boolean
    @JvmName("isPaymentStatusPaidOrReservedOf") get() = paymentStatus == PaymentRequest.PAID || paymentStatus == PaymentRequest.RESERVED

val Message.isPaymentStatusReserved: Boolean
    @JvmName("isPaymentStatusReservedOf") get() = paymentStatus == PaymentRequest.RESERVED

fun Message.isPaymentStatusReserved(): Boolean = isPaymentStatusReserved
