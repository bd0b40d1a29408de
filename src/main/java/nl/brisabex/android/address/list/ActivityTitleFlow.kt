/*
 * Maps a view state stream to activity titles; collecting it collects upstream through a new
 * collector that reads this flow's public mapper.
 */
package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nl.brisabex.android.address.list.mapper.ActivityTitleMapper

class ActivityTitleFlow(
    private val upstream: Flow<ViewState>,
    val mapper: ActivityTitleMapper
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ActivityTitleCollector(collector, this))
    }
}
