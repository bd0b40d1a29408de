package nl.brisabex.android.address.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [ViewState] flow to its [ViewState.loading] flag.
 */
class LoadingFlow(private val upstream: Flow<ViewState>
) : Flow<Boolean> {

    /**
     * Every collect re-collects upstream and emits one loading flag per ViewState received.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadingCollector(collector, this))
    }
}
