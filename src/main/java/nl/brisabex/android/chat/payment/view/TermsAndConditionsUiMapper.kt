package nl.brisabex.android.chat.payment.view

import com.evtetec.android.core.datamodel.shipping.ShippingService

/**
 * Maps the chosen shipping service and the buyer-protection choice to the terms shown under a payment form.
 */
interface TermsAndConditionsUiMapper {
    operator fun invoke(
        shippingService: ShippingService?,
        buyerProtection: Boolean
    ): TermsAndConditionsWidget.ViewState
}
