/*
 * Turns a flow of view states into a flow of loading flags by wrapping each downstream collector
 * in a LoadingCollector.
 */
package com.evtetec.android.feature.shipping.selection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each view state to its loading flag.
internal class LoadingFlow constructor(
    private val source: Flow<ViewState>,
) : Flow<Boolean> {
    /**
     * The flow is cold: each collect call starts a fresh collection of the source, and repeated
     * values still pass through.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(
            LoadingCollector(
                collector,
            ),
        )
}
