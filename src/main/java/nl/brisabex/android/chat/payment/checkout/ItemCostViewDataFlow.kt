/*
 * Turns an upstream ViewState flow into a flow of ItemCostViewData. Every collect call collects
 * the upstream afresh through an ItemCostViewDataCollector, which maps and forwards each value.
 */
package nl.brisabex.android.chat.payment.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import nl.brisabex.android.chat.payment.view.ItemCostViewData

internal class ItemCostViewDataFlow(
    private val upstream: Flow<ViewState>,
    private val viewModel: BuyerCheckoutViewModel,
) : Flow<ItemCostViewData> {

    override suspend fun collect(collector: FlowCollector<ItemCostViewData>) {
        upstream.collect(
            ItemCostViewDataCollector(
                downstream = collector,
                viewModel = viewModel,
            )
        )
    }
}
