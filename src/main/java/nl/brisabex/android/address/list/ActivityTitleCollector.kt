/*
 * Forwards each upstream view state downstream as an activity title string, computed by the owning
 * flow's mapper.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.FlowCollector

class ActivityTitleCollector(
    private val collector: FlowCollector<String>,
    private val outer: ActivityTitleFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        collector.emit(
            outer.mapper.map(value)
        )
    }
}
