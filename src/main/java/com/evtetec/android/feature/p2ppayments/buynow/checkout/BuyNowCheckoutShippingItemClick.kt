/*
 * A no-argument click callback whose empty body makes invoking it have no effect.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

internal val BuyNowCheckoutShippingItemClick: () -> Unit =
    { }
