/*
 * Turns a flow of view states into a flow of the selected service by wrapping each downstream
 * collector in a SelectedServiceCollector.
 */
package com.evtetec.android.feature.shipping.selection

import com.evtetec.android.core.datamodel.shipping.ShippingService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each view state to its selected shipping service.
internal class SelectedServiceFlow(
    private val source: Flow<ViewState>,
) : Flow<ShippingService?> {
    /**
     * No filtering happens here, so equal consecutive values are emitted again.
     */
    override suspend fun collect(collector: FlowCollector<ShippingService?>) =
        source.collect(
            SelectedServiceCollector(
                collector,
            ),
        )
}
