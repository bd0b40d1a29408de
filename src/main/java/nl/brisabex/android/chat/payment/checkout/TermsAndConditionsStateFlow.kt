/*
 * Exposes an upstream ViewState flow as terms-and-conditions widget states. Each collect call
 * collects the upstream again through a TermsAndConditionsStateCollector, so every upstream value
 * yields one mapped emission to the caller.
 */
package nl.brisabex.android.chat.payment.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget

internal class TermsAndConditionsStateFlow(
    private val upstream: Flow<ViewState>,
    private val viewModel: BuyerCheckoutViewModel,
) : Flow<TermsAndConditionsWidget.ViewState> {

    override suspend fun collect(collector: FlowCollector<TermsAndConditionsWidget.ViewState>) {
        upstream.collect(
            TermsAndConditionsStateCollector(
                downstream = collector,
                viewModel = viewModel,
            )
        )
    }
}
