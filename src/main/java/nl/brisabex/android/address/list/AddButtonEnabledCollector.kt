/*
 * Emits, per view state, whether adding another address is allowed.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.FlowCollector

class AddButtonEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    @Suppress("UNUSED_PARAMETER") private val outer: AddButtonEnabledFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        collector.emit(
            with(value) {
                // Not loading, no action mode and 4 addresses with limit 5 gives true; 5 of 5,
                // loading or action mode gives false.
                !loading && !actionMode && myAddresses.addresses.size < myAddresses.limit
            }
        )
    }
}
