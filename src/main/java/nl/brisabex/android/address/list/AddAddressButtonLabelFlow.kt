/*
 * Maps view states to add-address button labels; each collect wraps the downstream collector in a
 * new collector that reaches the public mapper through this flow.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nl.brisabex.android.address.list.mapper.AddAddressButtonLabelMapper

class AddAddressButtonLabelFlow(
    private val upstream: Flow<ViewState>,
    val mapper: AddAddressButtonLabelMapper
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AddAddressButtonLabelCollector(collector, this))
    }
}
