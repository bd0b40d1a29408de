/*
 * Forwards each emitted shipping view state to showShippingWidget, so the widget held here is
 * rendered again for every emission, in emission order.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.feature.p2ppayments.view.CheckoutShippingWidget

import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutShippingWidgetCollector(
    private val widget: CheckoutShippingWidget,
) : FlowCollector<CheckoutShippingWidget.ViewState> {

    override suspend fun emit(value: CheckoutShippingWidget.ViewState) {
        showShippingWidget(widget, value)
    }
}
