/*
 * Holds one empty composable lambda, exposed through @JvmField as a plain static field.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsBuyNowCheckoutScreenKt {
    @JvmField
    internal val lambda1: @Composable () -> Unit = {}
}
