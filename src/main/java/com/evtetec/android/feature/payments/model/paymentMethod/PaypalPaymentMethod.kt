/*
 * Declares a GenericPaymentMethod subclass whose type comes from a companion constant passed to
 * the superclass constructor.
 */
package com.evtetec.android.feature.payments.model.paymentMethod

import com.adyen.checkout.components.model.payments.request.GenericPaymentMethod

/**
 * Custom payment model for paypal.
 */
class PaypalPaymentMethod : GenericPaymentMethod(PAYMENT_METHOD_TYPE) {

    companion object {
        /**
         * Public, so other code can read it.
         */
        const val PAYMENT_METHOD_TYPE = "paypal"
    }
}
