/*
 * Forwards each upstream view state downstream as an action mode title string, produced by the
 * owning flow's mapper.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.FlowCollector

class ActionModeTitleCollector(
    private val collector: FlowCollector<String>,
    private val outer: ActionModeTitleFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        collector.emit(
            outer.mapper.map(value)
        )
    }
}
