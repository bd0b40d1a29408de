package nl.brisabex.android.chat.payment.request.model

import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.datamodel.shipping.ShippingService

/**
 * Immutable; updateBp returns a new instance and leaves shippingService unchanged.
 */
@StabilityInferred(parameters = 0)
data class MakePaymentRequestModel(
    val buyerProtection: BuyerProtection,
    val shippingService: ShippingService?,
) {
    /**
     * Used to change the different properties of the buyer protection data.
     * The shipping service is kept as it is.
     */
    fun updateBp(
        update: BuyerProtection.() -> BuyerProtection
    ) = copy(buyerProtection = buyerProtection.update())

    /**
     * isEnabled is declared in the body, so equals, hashCode and toString ignore it; copy still
     * recomputes it from the new values. A null allowedInSYI counts the same as false.
     */
    @StabilityInferred(parameters = 0)
    data class BuyerProtection(
        /**
         * Whether the buyer protection can be selected or not.
         */
        val available: Boolean,
        /**
         * If a payment can be transformed from an SYI to an MCP
         */
        val allowedInSYI: Boolean?,
        /**
         * Selected by the sender.
         */
        val isChecked: Boolean,
        /**
         * Whether it is shown as new.
         */
        val isNew: Boolean,
        /**
         * If the payment was started by the buyer.
         */
        val isInitiatedByBuyer: Boolean,
        /**
         * What the buyer initially chose.
         */
        val isInitiallySelectedByBuyer: Boolean,
    ) {
        /**
         * Whether or not this option is considered as chosen.
         */
        val isEnabled = available && (allowedInSYI == true || isChecked || isInitiallySelectedByBuyer)
    }

    /**
     * Because available is false here, isEnabled is false whatever the other flags hold.
     */
    companion object {
        // Empty model with buyer protection unavailable and no shipping service.
        val NULL = MakePaymentRequestModel(
            buyerProtection = BuyerProtection(
                available = false,
                allowedInSYI = null,
                isChecked = false,
                isNew = false,
                isInitiatedByBuyer = false,
                isInitiallySelectedByBuyer = false,
            ),
            shippingService = null,
        )
    }
}
