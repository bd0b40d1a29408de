/*
 * Adapts a Boolean collector to accept whole view states, passing on only each state's loading
 * flag.
 */
package com.evtetec.android.feature.shipping.selection

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingCollector constructor(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        collector.emit(value.loading)
    }
}
