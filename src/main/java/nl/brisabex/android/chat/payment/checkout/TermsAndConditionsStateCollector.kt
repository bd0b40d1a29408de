/*
 * Invokes the view model's termsAndConditionsUiMapper as a function on each checkout ViewState and
 * emits the resulting terms widget state downstream.
 */
package nl.brisabex.android.chat.payment.checkout

import kotlinx.coroutines.flow.FlowCollector

import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget

internal class TermsAndConditionsStateCollector(
    private val downstream: FlowCollector<TermsAndConditionsWidget.ViewState>,
    private val viewModel: BuyerCheckoutViewModel,
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        downstream.emit(
            viewModel.termsAndConditionsUiMapper(value)
        )
    }
}
