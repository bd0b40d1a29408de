/*
 * Renders each buyer protection state and sends the widget's callbacks back to the view model as
 * checkout actions.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import unnamed.LargeItemsCheckoutBinding

suspend fun LargeItemsCheckoutActivity.collectBuyerProtection(binding: LargeItemsCheckoutBinding) {
    viewModel.buyerProtectionState.collect {
        // The first callback forwards the switch's checked value, and the second continues
        // checkout.
        binding.buyerProtectionWidget.show(
            it,
            { checked ->
                viewModel.perform(CheckoutAction.SwitchBuyerProtection(checked))
            },
            { viewModel.perform(CheckoutAction.Continue) },
        )
    }
}
