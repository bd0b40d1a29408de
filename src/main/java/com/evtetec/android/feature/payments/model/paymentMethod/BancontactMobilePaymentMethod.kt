/*
 * Declares a GenericPaymentMethod subclass whose type is fixed at construction to a companion
 * constant.
 */
package com.evtetec.android.feature.payments.model.paymentMethod

import com.adyen.checkout.components.model.payments.request.GenericPaymentMethod

/**
 * Custom payment model for Bancontact Mobile.
 */
class BancontactMobilePaymentMethod : GenericPaymentMethod(PAYMENT_METHOD_TYPE) {
    companion object {
        /**
         * Private, so other code cannot read it.
         */
        private const val PAYMENT_METHOD_TYPE = "bcmc_mobile"
    }
}
