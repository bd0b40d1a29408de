package nl.brisabex.android.chat.payment.request

import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.chat.Message

/**
 * The shipping service of the payment request the message carries; null without one.
 */
val Message.shippingService: ShippingService?
    get() = attachment?.paymentRequest?.shippingService

/**
 * Escrow costs are explained for payment requests that hold escrow.
 */
val Message.shouldShowEscrowCostInfo: Boolean
    get() = attachment?.paymentRequest?.escrow != null
