/*
 * Passes each view state's loading flag downstream unchanged, so the boolean stream mirrors the
 * upstream loading status.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.FlowCollector

class LoadingCollector(
    private val collector: FlowCollector<Boolean>,
    @Suppress("UNUSED_PARAMETER") private val outer: LoadingFlow
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        collector.emit(value.loading)
    }
}
