/*
 * Chooses one of four terms-and-conditions view states from two flags and leaves their contents to
 * subclasses. Shipping counts only when a service is present and supports shipping options.
 */
package nl.brisabex.android.chat.payment.view

import com.evtetec.android.core.datamodel.shipping.ShippingService

internal abstract class TermsAndConditionsUiMapperBase : TermsAndConditionsUiMapper {

    override fun invoke(
        shippingService: ShippingService?,
        buyerProtection: Boolean
    ): TermsAndConditionsWidget.ViewState {
        val offerShipping = shippingService?.isShippingOptionSupported() ?: false
        // Shipping with buyer protection gives the combined state; with neither flag set, the
        // plain payment state is returned.
        return when {
            offerShipping && buyerProtection -> getShippingBuyerProtectionState(shippingService)
            offerShipping -> getShippingState(shippingService)
            buyerProtection -> getBuyerProtectionState()
            else -> getPaymentState()
        }
    }

    abstract fun getBuyerProtectionState(): TermsAndConditionsWidget.ViewState

    abstract fun getShippingState(shippingService: ShippingService?): TermsAndConditionsWidget.ViewState

    abstract fun getShippingBuyerProtectionState(shippingService: ShippingService?): TermsAndConditionsWidget.ViewState

    abstract fun getPaymentState(): TermsAndConditionsWidget.ViewState
}
