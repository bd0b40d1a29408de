/*
 * Turns a flow of view states into a flow of service lists by wrapping each downstream collector
 * in a ShippingServicesCollector. Each collect call collects the source anew.
 */
package com.evtetec.android.feature.shipping.selection

import com.evtetec.android.core.datamodel.shipping.ShippingService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each view state to its list of shipping services.
internal class ShippingServicesFlow(
    private val source: Flow<ViewState>,
) : Flow<List<ShippingService>?> {
    override suspend fun collect(collector: FlowCollector<List<ShippingService>?>) =
        source.collect(
            ShippingServicesCollector(
                collector,
            ),
        )
}
