/*
 * Fixed request code constants, grouped by the selection screen they belong to.
 */
package com.evtetec.android.core.navigation

object RequestCodes {

    object Address {
        const val SELECT_ADDRESS = 108
    }

    object Shipping {
        const val SELECT_SHIPPING = 106
    }
}
