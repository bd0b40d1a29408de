/*
 * Derives the reserve switch state from the form's stored price type, while GONE is an alternative
 * mapper that hides the widget whatever the data.
 */
package nl.brisabex.android.features.syi.reserve

import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.price.PriceType

class ReserveUiMapper : BaseUiMapper<ReserveWidget.ViewState>() {

    companion object {
        val GONE: BaseUiMapper<ReserveWidget.ViewState> = object : BaseUiMapper<ReserveWidget.ViewState>() {
            override fun map(data: Syi2Data): ReserveWidget.ViewState = ReserveWidget.ViewState(
                isVisible = false,
                isChecked = false,
                isEnabled = true
            )
        }
    }

    /**
     * The switch is checked only for RESERVED and disabled only for BUY_IT_NOW, so any other price
     * type leaves it unchecked but usable.
     */
    override fun map(data: Syi2Data): ReserveWidget.ViewState = ReserveWidget.ViewState(
        isVisible = true,
        isChecked = data.values.getInt("form_price_type") == PriceType.RESERVED.id,
        isEnabled = data.values.getInt("form_price_type") != PriceType.BUY_IT_NOW.id
    )

}
