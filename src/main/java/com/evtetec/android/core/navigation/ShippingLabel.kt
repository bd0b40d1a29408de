package com.evtetec.android.core.navigation

import java.io.Serializable

/**
 * Serializable so it can travel as an Intent or Bundle extra. company, messageText and theme may
 * be null.
 */
data class ShippingLabel(val company: String?, val name: String, val address: String, val packageType: String,
                         val barcodeText: String, val messageText: String?, val theme: String?,
                         val codeType: String? = null, val footerText: String? = null,
                         val infoLabel: String? = null, val infoLink: String? = null) : Serializable {

    /**
     * The label of a shipping system message: the code value is the barcode text, the footer,
     * info label, info link and theme may be null.
     */
    constructor(company: String?, name: String, address: String?, packageType: String, codeType: String,
                codeValue: String, footerText: String?, infoLabel: String?, infoLink: String?, theme: String?) :
        this(company, name, address.orEmpty(), packageType, codeValue, null, theme, codeType, footerText, infoLabel, infoLink)
}
