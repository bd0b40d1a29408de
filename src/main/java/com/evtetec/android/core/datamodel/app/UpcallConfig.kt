package com.evtetec.android.core.datamodel.app

import java.io.Serializable

/**
 * The upcall feature's settings from the app config; absent values stay null.
 */
class UpcallConfig : Serializable {
    var upcallPriceInCents: Long? = null
    var manualUpcallPhoneNumber: String? = null
    var automaticUnformattedNumber: String? = null
}
