/*
 * String identifiers for payment method types, four of which make up the supported Adyen set.
 */
package com.evtetec.android.core.datamodel.payments

/**
 * Adyen payment method type identifiers.
 */
object PaymentMethodTypes {
    const val BANCONTACT = "bcmc"
    const val BANCONTACT_MOBILE = "bcmc_mobile"

    const val CARD = "scheme"
    const val IDEAL = "ideal"
    const val PAYPAL = "paypal"
    const val OCP = "reference"
}
