/*
 * Wraps a view-action sink as a no-argument callback that always dispatches OpenHowItWorksAction.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

internal class BuyNowCheckoutOpenHowItWorksLambda(
    private val doAction: (BuyNowCheckoutViewModel.ViewAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        doAction(BuyNowCheckoutViewModel.ViewAction.OpenHowItWorksAction)
    }
}
