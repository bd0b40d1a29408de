package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Container object with the data for the shipping info label
 */
data class ShippingInfoLabel(
    /**
     * Text to be displayed in the label
     */
    val labelText: String? = null,
    /**
     * Bit that determines if shipping dialog can be shown
     */
    val shouldShowMoreInfo: Boolean = false
) : Serializable
