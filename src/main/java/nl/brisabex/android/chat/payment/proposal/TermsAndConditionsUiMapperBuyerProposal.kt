/*
 * Supplies the string resources for the terms and conditions widget's states by overriding four
 * hooks of TermsAndConditionsUiMapperBase. Both buyer protection states map to the buyer
 * protection text, and both the plain payment state and the shipping state map to the default
 * text.
 */
package nl.brisabex.android.chat.payment.proposal

import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.view.TermsAndConditionsUiMapperBase
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget

internal class TermsAndConditionsUiMapperBuyerProposal : TermsAndConditionsUiMapperBase() {
    override fun getBuyerProtectionState(): TermsAndConditionsWidget.ViewState.PaymentBuyerProtection =
        TermsAndConditionsWidget.ViewState.PaymentBuyerProtection(
            R.string.BuyerProtection_paymentRequestSetup_TOS_buyerProtection,
        )

    override fun getPaymentState(): TermsAndConditionsWidget.ViewState.Payment =
        TermsAndConditionsWidget.ViewState.Payment(
            R.string.BuyerProtection_paymentRequestSetup_TOS_default,
        )

    /**
     * shippingService is ignored, so every shipping service gets the same buyer protection text.
     */
    override fun getShippingBuyerProtectionState(shippingService: ShippingService?): TermsAndConditionsWidget.ViewState.PaymentBuyerProtection = TermsAndConditionsWidget.ViewState.PaymentBuyerProtection(
        R.string.BuyerProtection_paymentRequestSetup_TOS_buyerProtection,
    )

    /**
     * As in the buyer protection case, the text does not depend on shippingService.
     */
    override fun getShippingState(shippingService: ShippingService?): TermsAndConditionsWidget.ViewState.Payment =
        TermsAndConditionsWidget.ViewState.Payment(
            R.string.BuyerProtection_paymentRequestSetup_TOS_default,
        )
}
