package com.evtetec.android.core.navigation

import java.io.Serializable

/**
 * Serializable so it can travel as an Intent or Bundle extra. company, messageText and theme may
 * be null.
 */
data class ShippingLabel(val company: String?, val name: String, val address: String, val packageType: String,
                         val barcodeText: String, val messageText: String?, val theme: String?) : Serializable
