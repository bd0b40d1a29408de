/*
 * Builds the price widget view state for the Ryi flow by reusing the parent mapper, limited to Ryi
 * price types.
 */
package com.evtetec.android.feature.syi.price

import com.evtetec.android.feature.syi.Syi2Data
import nl.brisabex.android.utils.CategoryCache

internal open class RyiPriceUiMapper(
    categoryCache: CategoryCache
) : PriceUiMapper(categoryCache) {

    /**
     * Keeps only the PriceType values whose forRyi flag is set.
     */
    override val priceTypes: List<PriceType> = PriceType.values().filter { it.forRyi }

    override fun map(data: Syi2Data): PriceWidget.ViewState {
        // Buy it now: hide the price type widget
        val formPriceType = data.values.getInt("form_price_type")
        // Other values pass through unchanged.
        return if (formPriceType == PriceType.BUY_IT_NOW.id) {
            super.map(data).copy(showPriceTypeWidget = false)
        } else {
            super.map(data)
        }
    }
}
