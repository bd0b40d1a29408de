/*
 * Builds the shipping widget's view state from the form's shipping attribute and the stored form
 * values. There are three outcomes: GONE when the form has no shipping attribute, a placeholder
 * showing the attribute name in the meta colour when no option is chosen yet, or the chosen
 * option's name with hint, optional price and optional logo.
 */
package com.evtetec.android.features.syi.shipping

import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data

open class ShippingUiMapper : BaseUiMapper<ShippingWidget.ViewState>() {

    override fun map(data: Syi2Data): ShippingWidget.ViewState {
        val shippingAttribute = data.form?.shipping ?: return ShippingWidget.ViewState.GONE

        val selectedOptionKey = data.values.getString("form_shipping_option")
        if (selectedOptionKey == null) {
            // Icon 0 here, like GONE, leaves the widget without an end drawable.
            return ShippingWidget.ViewState(
                baseViewState = BaseTextWidget.ViewState(
                    hintText = null,
                    text = shippingAttribute.name.orEmpty(),
                    textColor = R.color.metaText,
                    isVisible = true,
                    error = null,
                ),
                icon = 0,
            )
        }

        var selectedOptionValue = shippingAttribute.findValueName(selectedOptionKey)

        val shippingDetails = data.values.shippingDetails
        val priceInCents = shippingDetails?.priceInCents
        // The price is appended only when the option supports one and shipping details carry it,
        // e.g. name "Send" with 650 cents becomes "Send (" plus the formatted 650 plus ")".
        if (shippingAttribute.optionHasPrice(selectedOptionKey) && priceInCents != null) {
            selectedOptionValue += " (" + PriceUtils.centsToEuroString(priceInCents.toLong()) + ")"
        }

        val baseViewState = BaseTextWidget.ViewState(
            hintText = shippingAttribute.name,
            text = selectedOptionValue ?: "-",
            textColor = R.color.textAndIcons,
            isVisible = true,
            error = null,
        )

        // The PostNL logo appears only when the chosen value requires shipping info and the stored
        // method string is exactly "POSTNL"; otherwise null clears the icon.
        val iconResource: Int? = run {
            val shippingValue = shippingAttribute.findValue(selectedOptionKey)
            val shippingInfoRequired = shippingValue != null && shippingValue.shippingInfoRequired
            val isPostNl = data.values.getString("form_shipping_method") == "POSTNL"

            if (shippingInfoRequired && isPostNl) R.drawable.logo_postnl else null
        }

        return ShippingWidget.ViewState(
            baseViewState = baseViewState,
            icon = iconResource,
        )
    }
}
