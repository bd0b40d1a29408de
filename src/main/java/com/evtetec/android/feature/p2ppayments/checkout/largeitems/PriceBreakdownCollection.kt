/*
 * Pushes each price breakdown the view model emits into the price breakdown view for display.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

suspend fun LargeItemsCheckoutActivity.collectPriceBreakdown(binding: LargeItemsCheckoutBinding) {
    viewModel.priceBreakdown.collect { binding.priceBreakdown.show(it) }
}
