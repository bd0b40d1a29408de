package nl.brisabex.android.activity.redirect

/**
 * True only for exactly two segments, the second a payment-cart path with query.
 */
private fun List<String>.isPaymentCartULink(): Boolean {
    return size == 2 && TenantRedirectPaths.paymentCart.supports(this[1], withQueryParam = true)
}
