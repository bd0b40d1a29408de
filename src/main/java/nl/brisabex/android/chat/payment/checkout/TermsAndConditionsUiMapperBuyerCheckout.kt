/*
 * Supplies the terms-of-service text for buyer checkout. The shipping service is ignored, so
 * shipping and non-shipping flows show the same text. Only the choice between with and without
 * buyer protection changes the string.
 */
package nl.brisabex.android.chat.payment.checkout

import com.evtetec.android.core.datamodel.shipping.ShippingService

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.view.TermsAndConditionsUiMapperBase
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget

internal class TermsAndConditionsUiMapperBuyerCheckout : TermsAndConditionsUiMapperBase() {

    /**
     * Same default text as getPaymentState, whatever shippingService is.
     */
    override fun getShippingState(shippingService: ShippingService?) =
        TermsAndConditionsWidget.ViewState.Payment(
            R.string.BuyerProtection_checkOut_TOS_default,
        )

    /**
     * Same buyer-protection text as getBuyerProtectionState, whatever shippingService is.
     */
    override fun getShippingBuyerProtectionState(shippingService: ShippingService?) =
        TermsAndConditionsWidget.ViewState.PaymentBuyerProtection(
            R.string.BuyerProtection_checkOut_TOS_buyerProtection,
        )

    override fun getPaymentState() =
        TermsAndConditionsWidget.ViewState.Payment(
            R.string.BuyerProtection_checkOut_TOS_default,
        )

    override fun getBuyerProtectionState() =
        TermsAndConditionsWidget.ViewState.PaymentBuyerProtection(
            R.string.BuyerProtection_checkOut_TOS_buyerProtection,
        )
}
