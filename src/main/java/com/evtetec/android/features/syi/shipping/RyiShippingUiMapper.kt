/*
 * Reuses the base shipping mapping and forces the widget hidden when the stored price type equals
 * the buy-it-now id; any other price type keeps the base state unchanged.
 */
package com.evtetec.android.features.syi.shipping

import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.core.datamodel.PriceType

class RyiShippingUiMapper : ShippingUiMapper() {

    override fun map(data: Syi2Data): ShippingWidget.ViewState {
        return if (data.values.getInt("form_price_type") == PriceType.BUY_IT_NOW.id) {
            // Shipping is hidden for buy-it-now listings
            val state = super.map(data)
            // Only visibility changes; text, hint and icon from the base mapping are kept.
            state.copy(baseViewState = state.baseViewState.copy(isVisible = false))
        } else {
            super.map(data)
        }
    }
}
