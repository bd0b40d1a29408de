/*
 * Maps form data to price widget state, offering only the price types flagged forRyi. When the
 * stored form price type is buy-it-now, it keeps the base mapping but disables the widget.
 */
package com.evtetec.android.features.syi.price

import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.Syi2Data

import nl.brisabex.android.utils.CategoryCache

open class RyiPriceUiMapper(categoryCache: CategoryCache): PriceUiMapper(categoryCache) {
    override val priceTypes: List<PriceType> = PriceType.values().filter { it.forRyi }

    override fun map(data: Syi2Data): PriceWidget.ViewState {
        return when (data.values.getInt("form_price_type")) {
            PriceType.BUY_IT_NOW.id -> super.map(data).copy(enabled = false)
            else -> super.map(data)
        }
    }
}
