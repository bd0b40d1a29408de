/*
 * Keeps the pay button's label in step with each text the view model emits.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

suspend fun LargeItemsCheckoutActivity.collectButton(binding: LargeItemsCheckoutBinding) {
    viewModel.button.collect { text -> binding.payButton.text = text }
}
