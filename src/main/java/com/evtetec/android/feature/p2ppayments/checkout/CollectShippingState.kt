/*
 * Shows each shipping state the view model emits on the shippingWidget view.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import unnamed.CheckoutBinding

internal suspend fun CheckoutActivity.collectShippingState(binding: CheckoutBinding) =
    viewModel.shippingState.collect { binding.shippingWidget.show(it) }
