package com.evtetec.android.feature.p2ppayments.buynow.checkout

import androidx.compose.runtime.Composable

// Empty composable slot content
internal val BuyNowCheckoutEmptyContent: @Composable () -> Unit =
    { }
