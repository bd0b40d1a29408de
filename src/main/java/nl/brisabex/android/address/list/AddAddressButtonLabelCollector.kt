/*
 * Emits, for each upstream view state, the add-address button label that the owning flow's mapper
 * derives from it.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.FlowCollector

class AddAddressButtonLabelCollector(
    private val collector: FlowCollector<String>,
    private val outer: AddAddressButtonLabelFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        collector.emit(
            outer.mapper.map(value)
        )
    }
}
