/*
 * Maps each checkout ViewState to ItemCostViewData using the view model's uiMapper and emits the
 * result downstream, one output per input.
 */
package nl.brisabex.android.chat.payment.checkout

import kotlinx.coroutines.flow.FlowCollector

import nl.brisabex.android.chat.payment.view.ItemCostViewData

internal class ItemCostViewDataCollector(
    private val downstream: FlowCollector<ItemCostViewData>,
    private val viewModel: BuyerCheckoutViewModel,
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        downstream.emit(
            viewModel.uiMapper.itemCostViewState(value)
        )
    }
}
