package com.evtetec.android.feature.search.refine.presentation.ui

import androidx.annotation.StringRes
import unnamed.SearchStringResources

/**
 * @param titleRes string resource id of the title
 * @param attributeKeyId attributeKey unique Id
 * @param attributeValueId attributeValue Id
 * @param values string values of the attributeValueId
 */
enum class PriceType(
    @StringRes val titleRes: Int,
    val attributeKeyId: String,
    val attributeValueId: String,
    vararg val values: String,
) {
    /**
     * All entries share attribute key 2162. BUY and LEASE carry display values, while NOT_SELECTED
     * has none and uses value id 0.
     */
    BUY(SearchStringResources.string.refinePriceTo, "2162", "10882", "Te koop"),
    LEASE(SearchStringResources.string.refineLeasePriceUntil, "2162", "10883", "Lease", "Leasing"),
    NOT_SELECTED(SearchStringResources.string.refinePriceTo, "2162", "0")
}
