/*
 * Feeds the view model's error flow into a BrengerErrorCollector.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

/**
 * Collects the Brenger error state from [LargeItemsCheckoutViewModel.brengerErrorState].
 */
internal suspend fun LargeItemsCheckoutActivity.collectBrengerError(binding: LargeItemsCheckoutBinding) {
    // Suspends until the flow completes or the caller is cancelled.
    viewModel.brengerErrorState.collect(BrengerErrorCollector(binding, this))
}
