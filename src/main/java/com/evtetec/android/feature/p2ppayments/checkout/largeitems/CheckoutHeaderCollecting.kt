/*
 * Sends the view model's header states to the checkout header view through a
 * CheckoutHeaderCollector, and supplies the helper that collector calls to render each state.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.feature.p2ppayments.view.CheckoutHeader

import unnamed.LargeItemsCheckoutBinding

/**
 * Collects checkout header entries from [LargeItemsCheckoutViewModel.header].
 */
internal suspend fun LargeItemsCheckoutActivity.collectCheckoutHeader(binding: LargeItemsCheckoutBinding) {
    viewModel.header.collect(CheckoutHeaderCollector(binding.header))
}

internal fun showCheckoutHeader(header: CheckoutHeader, viewState: CheckoutHeader.ViewState) = header.show(viewState)
