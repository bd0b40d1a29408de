/*
 * Forwards each emitted header view state to showCheckoutHeader, which hands it to the header's
 * show method, once per emission.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.feature.p2ppayments.view.CheckoutHeader

import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutHeaderCollector(
    private val header: CheckoutHeader,
) : FlowCollector<CheckoutHeader.ViewState> {

    override suspend fun emit(value: CheckoutHeader.ViewState) {
        showCheckoutHeader(header, value)
    }
}
