/*
 * Lets a collector of nullable shipping services accept view states by passing on each state's
 * selected service, null included.
 */
package com.evtetec.android.feature.shipping.selection

import com.evtetec.android.core.datamodel.shipping.ShippingService
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedServiceCollector(
    private val collector: FlowCollector<ShippingService?>,
) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        collector.emit(value.selectedService)
    }
}
