package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Object which holds data for the shipping info label.
 */
data class ShippingInfoLabelModel(
    /**
     * Carrier ID of the shipping type
     */
    val carrierId: String? = null,
    /**
     * Promotion badge label text
     */
    val promoText: String? = null,
    /**
     * Boolean telling if 'more info' dialog can be shown
     */
    val shouldShowMoreInfo: Boolean = false,
    /**
     * List of pricing labels
     */
    val labels: List<CarrierServiceLabel>? = emptyList()
) : Serializable {

    /**
     * Simple check for the PromoText
     */
    fun hasPromotionBadge(): Boolean {
        // A null or empty promoText means no badge, but whitespace-only text such as " " still
        // counts as a badge.
        return !(promoText == null || promoText.isEmpty())
    }
}
