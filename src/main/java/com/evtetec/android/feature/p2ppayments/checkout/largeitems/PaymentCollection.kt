/*
 * Redraws the payment view with each payment state the view model emits, suspending until the flow
 * completes.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

suspend fun LargeItemsCheckoutActivity.collectPayment(binding: LargeItemsCheckoutBinding) {
    viewModel.paymentState.collect {
        binding.payment.show(it)
    }
}
