/*
 * Sends the view model's shipping states to the binding's shipping widget through a
 * CheckoutShippingWidgetCollector.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.feature.p2ppayments.view.CheckoutShippingWidget

import unnamed.LargeItemsCheckoutBinding

/**
 * Collects checkout shipping entries from [LargeItemsCheckoutViewModel.shippingState].
 */
internal suspend fun LargeItemsCheckoutActivity.collectShippingState(binding: LargeItemsCheckoutBinding) {
    viewModel.shippingState.collect(CheckoutShippingWidgetCollector(binding.shippingWidget))
}

/**
 * The collector calls this for each emitted state, and it only forwards the state to the widget's
 * own show.
 */
internal fun showShippingWidget(widget: CheckoutShippingWidget, viewState: CheckoutShippingWidget.ViewState) =
    widget.show(viewState)
