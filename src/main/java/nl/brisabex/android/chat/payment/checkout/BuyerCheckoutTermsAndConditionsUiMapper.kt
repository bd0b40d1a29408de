/*
 * Maps the checkout ViewState to the terms-and-conditions widget state. It passes the shipping
 * service and the buyer protection selection to the shared mapper.
 */
package nl.brisabex.android.chat.payment.checkout

import nl.brisabex.android.chat.payment.view.TermsAndConditionsUiMapper
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget

internal class BuyerCheckoutTermsAndConditionsUiMapper(
    private val map: TermsAndConditionsUiMapper
) {
    operator fun invoke(
        viewState: ViewState
    ): TermsAndConditionsWidget.ViewState {
        return map(
            viewState.paymentCostInfoForBuyer.shippingService,
            viewState.buyerProtectionState.selected
        )
    }
}
