package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

/**
 * Collects the SEPA info section from [LargeItemsCheckoutViewModel.sepaInfoState].
 */
internal suspend fun LargeItemsCheckoutActivity.collectSepaInfo(binding: LargeItemsCheckoutBinding) {
    // Collect suspends for as long as the flow is active, so this call only returns once the flow
    // completes or the caller's coroutine is cancelled.
    viewModel.sepaInfoState.collect(SepaInfoCollector(binding))
}
