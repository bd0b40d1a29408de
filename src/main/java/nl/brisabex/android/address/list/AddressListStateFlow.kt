package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [ViewState] flow to state of address list presentation.
 */
class AddressListStateFlow(
    private val upstream: Flow<ViewState>,
    val viewModel: AddressListViewModel
) : Flow<AddressListViewModel.AddressListState> {

    /**
     * The view model is kept so non-empty lists can be combined with the selected ids per
     * emission.
     */
    override suspend fun collect(collector: FlowCollector<AddressListViewModel.AddressListState>) {
        upstream.collect(AddressListStateCollector(collector, this))
    }
}
