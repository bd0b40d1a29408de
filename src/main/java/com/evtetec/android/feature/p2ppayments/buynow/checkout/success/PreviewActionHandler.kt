/*
 * Defines an action handler that ignores every Action it receives.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.success

private object PreviewActionHandler : (BuyNowCheckoutSuccessViewModel.Action) -> Unit {
    override fun invoke(action: BuyNowCheckoutSuccessViewModel.Action) = Unit
}
