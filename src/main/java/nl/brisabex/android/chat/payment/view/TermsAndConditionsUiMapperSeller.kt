/*
 * Seller-side contents for the four terms-and-conditions cases: each state carries a message
 * string resource, and the two shipping states also carry a shipping link.
 */
package nl.brisabex.android.chat.payment.view

import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.R

internal class TermsAndConditionsUiMapperSeller : TermsAndConditionsUiMapperBase() {

    /**
     * Payment states carry only a message and no link.
     */
    override fun getBuyerProtectionState(): TermsAndConditionsWidget.ViewState.Payment {
        return TermsAndConditionsWidget.ViewState.Payment(
            messageStringResource = R.string.BuyerProtection_paymentRequestSetup_TOS_buyerProtection
        )
    }

    /**
     * The link URL is the service's terms URL, or null without a service, although the base class
     * calls this only when a service supports shipping.
     */
    override fun getShippingState(shippingService: ShippingService?): TermsAndConditionsWidget.ViewState.PaymentShipping {
        return TermsAndConditionsWidget.ViewState.PaymentShipping(
            messageStringResource = R.string.BuyerProtection_paymentRequestSetup_TOS_post,
            link = TermsAndConditionsWidget.Link.Shipping(
                url = shippingService?.termsAndConditionsUrl
            )
        )
    }

    /**
     * Uses the same link as the shipping-only state; only the message resource differs.
     */
    override fun getShippingBuyerProtectionState(shippingService: ShippingService?): TermsAndConditionsWidget.ViewState.PaymentShippingBuyerProtection {
        return TermsAndConditionsWidget.ViewState.PaymentShippingBuyerProtection(
            messageStringResource = R.string.BuyerProtection_paymentRequestSetup_TOS_postAndBuyerProtection,
            link = TermsAndConditionsWidget.Link.Shipping(
                url = shippingService?.termsAndConditionsUrl
            )
        )
    }

    override fun getPaymentState(): TermsAndConditionsWidget.ViewState.Payment {
        return TermsAndConditionsWidget.ViewState.Payment(
            messageStringResource = R.string.BuyerProtection_paymentRequestSetup_TOS_default
        )
    }
}
