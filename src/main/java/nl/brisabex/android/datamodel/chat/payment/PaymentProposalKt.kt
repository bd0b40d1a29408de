@file:JvmName("PaymentProposalKt")

package nl.brisabex.android.datamodel.chat.payment

/**
 * Zero when costs or its item amount is missing.
 */
val PaymentProposal.itemCost: Long
    get() = costs?.item ?: 0L

fun PaymentProposal.isPickup(): Boolean = deliveryMethod == DeliveryMethod.PICKUP

/**
 * Shipping delivery with no shipping, or an unsupported service, counts as self-shipping.
 */
fun PaymentProposal.isSelfShipping(): Boolean = deliveryMethod == DeliveryMethod.SHIPPING &&
    shipping?.service?.isShippingOptionSupported() != true

/**
 * Whether the proposal is shipped, either by delivery method or by a supported shipping service
 */
fun PaymentProposal.isShipping(): Boolean = deliveryMethod == DeliveryMethod.SHIPPING ||
    shipping?.service?.isShippingOptionSupported() == true
