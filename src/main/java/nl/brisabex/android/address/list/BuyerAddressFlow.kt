/*
 * Maps view states to the buyer address flag; each collect subscribes upstream with a new
 * collector.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BuyerAddressFlow(private val upstream: Flow<ViewState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BuyerAddressCollector(collector, this))
    }
}
