/*
 * Builds the intent that opens seller payments, with its action string kept private to this
 * object.
 */
package com.evtetec.android.core.navigation.feature.sellerpayments

import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsSellersPayments {

    private const val SELLER_PAYMENTS_ACTION = "horizon.action.sellerPayments.open"

    @JvmStatic
    fun openSellerPayments() = HzActionIntent(SELLER_PAYMENTS_ACTION)
}
