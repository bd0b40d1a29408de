/*
 * A callback that takes an offer amount and does nothing with it.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

internal val BuyNowCheckoutSelectorRowCallback: (
    offerAmount: Float,
) -> Unit = {
    // no action
}
