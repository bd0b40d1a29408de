/*
 * Mirrors the view model's loading flow onto the progress bar: visible on true, hidden on false.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding
import unnamed.showIf

internal suspend fun LargeItemsCheckoutActivity.collectLoading(binding: LargeItemsCheckoutBinding) {
    viewModel.loading.collect { showLoading ->
        binding.progressBar.showIf(showLoading)
    }
}
