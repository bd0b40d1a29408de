/*
 * Shows each header value the view model emits in the binding's header view.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import unnamed.CheckoutBinding

internal suspend fun CheckoutActivity.collectHeader(binding: CheckoutBinding) =
    viewModel.header.collect { binding.header.show(it) }
