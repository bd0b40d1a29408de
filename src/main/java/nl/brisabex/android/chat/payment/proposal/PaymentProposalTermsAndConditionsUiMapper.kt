/*
 * Turns the proposal view state into the terms widget state by passing only its shipping service
 * and buyer protection flag to the wrapped mapper.
 */
package nl.brisabex.android.chat.payment.proposal

import nl.brisabex.android.chat.payment.view.TermsAndConditionsUiMapper
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget

class PaymentProposalTermsAndConditionsUiMapper(private val map: TermsAndConditionsUiMapper) {
    operator fun invoke(viewState: MakePaymentProposalViewModel.ViewState): TermsAndConditionsWidget.ViewState = map(viewState.shippingService, viewState.buyerProtectionEnabled)
}
