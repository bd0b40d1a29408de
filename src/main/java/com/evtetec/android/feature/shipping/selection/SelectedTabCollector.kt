/*
 * Adapts a collector of tabs to accept whole view states, passing on only each state's selected
 * tab.
 */
package com.evtetec.android.feature.shipping.selection

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedTabCollector(
    private val collector: FlowCollector<ShippingTab?>,
) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        collector.emit(value.selectedTab)
    }
}
