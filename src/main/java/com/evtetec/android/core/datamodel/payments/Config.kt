/*
 * Collects four payment method type identifiers into one read-only set.
 */
package com.evtetec.android.core.datamodel.payments

val SUPPORTED_PAYMENT_METHODS_ADYEN = setOf(
    PaymentMethodTypes.PAYPAL,
    PaymentMethodTypes.IDEAL,
    PaymentMethodTypes.OCP,
    PaymentMethodTypes.CARD,
)
