/*
 * Receives each checkout ViewState and emits to the downstream collector the buyer protection
 * widget state that the view model's uiMapper derives from it, one output per input.
 */
package nl.brisabex.android.chat.payment.checkout

import kotlinx.coroutines.flow.FlowCollector

import nl.brisabex.android.chat.payment.view.BuyerProtectionWidget

internal class BuyerProtectionWidgetStateCollector(
    private val downstream: FlowCollector<BuyerProtectionWidget.ViewState>,
    private val viewModel: BuyerCheckoutViewModel,
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        downstream.emit(
            viewModel.uiMapper.buyerProtectionWidgetState(value)
        )
    }
}
