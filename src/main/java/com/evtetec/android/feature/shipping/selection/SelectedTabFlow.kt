/*
 * Turns a flow of view states into a flow of selected tabs by wrapping each downstream collector
 * in a SelectedTabCollector.
 */
package com.evtetec.android.feature.shipping.selection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each view state to its selected tab.
internal class SelectedTabFlow(
    private val source: Flow<ViewState>,
) : Flow<ShippingTab?> {
    /**
     * No deduplication happens here; that is left to the caller.
     */
    override suspend fun collect(collector: FlowCollector<ShippingTab?>) =
        source.collect(
            SelectedTabCollector(
                collector,
            ),
        )
}
