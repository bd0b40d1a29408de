/*
 * Lets a collector of nullable service lists accept view states by passing on each state's full
 * list of shipping services.
 */
package com.evtetec.android.feature.shipping.selection

import com.evtetec.android.core.datamodel.shipping.ShippingService
import kotlinx.coroutines.flow.FlowCollector

internal class ShippingServicesCollector(
    private val collector: FlowCollector<List<ShippingService>?>,
) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        collector.emit(value.shippingServices)
    }
}
