/*
 * Turns each view state into an address list presentation state and emits it downstream.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.FlowCollector

class AddressListStateCollector(
    private val collector: FlowCollector<AddressListViewModel.AddressListState>,
    private val outer: AddressListStateFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        // No addresses gives Empty carrying the loading flag; otherwise NonEmpty holds the list
        // the view model builds from the addresses and the selected ids.
        val state = if (value.myAddresses.addresses.isEmpty()) {
            AddressListViewModel.AddressListState.Empty(value.loading)
        } else {
            AddressListViewModel.AddressListState.NonEmpty(
                outer.viewModel.withSelection(value.myAddresses.addresses, value.selectedIds)
            )
        }
        collector.emit(state)
    }
}
