/*
 * Presents an upstream ViewState flow as a flow of buyer protection widget states. Each collect
 * call collects the upstream again through a BuyerProtectionWidgetStateCollector, which maps every
 * value with the view model's uiMapper before emitting.
 */
package nl.brisabex.android.chat.payment.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget

internal class BuyerProtectionWidgetStateFlow(
    private val upstream: Flow<ViewState>,
    private val viewModel: BuyerCheckoutViewModel,
) : Flow<BuyerProtectionWidget.ViewState> {

    override suspend fun collect(collector: FlowCollector<BuyerProtectionWidget.ViewState>) {
        upstream.collect(
            BuyerProtectionWidgetStateCollector(
                downstream = collector,
                viewModel = viewModel,
            )
        )
    }
}
