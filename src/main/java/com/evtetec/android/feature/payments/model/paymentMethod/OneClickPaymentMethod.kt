package com.evtetec.android.feature.payments.model.paymentMethod

import com.adyen.checkout.components.model.payments.request.GenericPaymentMethod

/**
 * "OneClick" simply means a saved payment method, to be supplied as reference.
 */
class OneClickPaymentMethod : GenericPaymentMethod(PAYMENT_METHOD_TYPE) {
    /**
     * Every saved method is sent with the shared type "reference", not its own type.
     */
    companion object {
        private const val PAYMENT_METHOD_TYPE = "reference"
    }
}
