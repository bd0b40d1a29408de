package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

/**
 * Collects the Brenger section data from [LargeItemsCheckoutViewModel.brengerData].
 */
internal suspend fun LargeItemsCheckoutActivity.collectBrengerData(binding: LargeItemsCheckoutBinding) {
    // The activity is passed along so the collector can resolve feedback strings.
    viewModel.brengerData.collect(BrengerDataCollector(binding, this))
}
