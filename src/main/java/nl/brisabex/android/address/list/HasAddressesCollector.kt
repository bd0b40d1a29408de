/*
 * Emits, for each upstream view state, true when it holds at least one address and false for an
 * empty list.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.FlowCollector

class HasAddressesCollector(
    private val collector: FlowCollector<Boolean>,
    @Suppress("UNUSED_PARAMETER") private val outer: HasAddressesFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        collector.emit(value.myAddresses.addresses.isNotEmpty())
    }
}
