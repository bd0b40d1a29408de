/*
 * Builds the reserve switch state from the form's price type. The switch is always visible, is
 * checked only for the reserved type, and is enabled unless the type is buy-it-now. GONE is a
 * separate mapper that hides the widget.
 */
package com.evtetec.android.features.syi.reserve

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.core.datamodel.PriceType

/**
 * Mapping the SYI data to the view state
 */
class ReserveUiMapper : BaseUiMapper<ReserveWidget.ViewState>() {

    override fun map(data: Syi2Data): ReserveWidget.ViewState {
        val reserved = data.values.getInt("form_price_type") == PriceType.RESERVED.id
        // For example, buy-it-now gives an unchecked, disabled switch, while other unreserved
        // types give an unchecked, enabled one.
        val enabled = data.values.getInt("form_price_type") != PriceType.BUY_IT_NOW.id

        return ReserveWidget.ViewState(
            true,
            reserved,
            enabled
        )
    }

    companion object {
        /**
         * Ignores the data entirely.
         */
        val GONE = object : BaseUiMapper<ReserveWidget.ViewState>() {
            override fun map(data: Syi2Data) = ReserveWidget.ViewState(
                false,
                false,
                true
            )
        }
    }
}
