/*
 * A view-action sink that accepts any BuyNowCheckoutViewModel action and ignores it.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

internal val BuyNowCheckoutPreviewAction: (BuyNowCheckoutViewModel.ViewAction) -> Unit =
    { }
