/*
 * Holds a mutable, serializable payment proposal for a chat: delivery method, costs, shipping,
 * escrow and buyer protection. The companion factories start a proposal from a delivery method or
 * an escrow flag. fixSelfShipping then fills in a missing shipping value from the delivery method,
 * using the extension checks in PaymentProposalKt.
 */
package nl.brisabex.android.datamodel.chat.payment

import com.evtetec.android.core.datamodel.shipping.ShippingService
import java.io.Serializable

data class PaymentProposal(
    var paymentProposalId: String = "",
    var deliveryMethod: DeliveryMethod? = null,
    var costs: PaymentCosts? = null,
    var shipping: Shipping? = null,
    var escrow: Escrow? = null,
    var buyerProtection: Escrow? = null,
    var buyerProtectionAllowedInSyi: Boolean? = null
) : Serializable {
    fun fixSelfShipping(): PaymentProposal = apply {
        // An existing shipping value is kept. Otherwise, shipping without a supported service gets
        // a DIY service, pickup gets a pickup service, and any other method stays null.
        shipping = shipping ?: when {
            isSelfShipping() -> Shipping(service = ShippingService.diy())
            isPickup() -> Shipping(service = ShippingService.pickup())
            else -> null
        }
    }

    val withBuyerProtection: Boolean
        get() = buyerProtection != null

    val withEscrow: Boolean
        get() = escrow != null

    companion object {
        private fun paymentProposal(init: PaymentProposal.() -> Unit) = PaymentProposal().apply(init)

        /**
         * PaymentProposal with an initial deliveryMethod value.
         */
        fun initiallyWithDelivery(deliveryMethod: DeliveryMethod) = paymentProposal {
            this.deliveryMethod = deliveryMethod
        }

        /**
         * PaymentProposal with an initial value for usage of escrow.
         */
        fun initiallyWithEscrow(isEscrow: Boolean) = paymentProposal {
            // Both fields follow the same flag, so false leaves the delivery method and escrow
            // null.
            deliveryMethod = if (isEscrow) DeliveryMethod.SHIPPING else null
            escrow = if (isEscrow) Escrow() else null
        }
    }
}
