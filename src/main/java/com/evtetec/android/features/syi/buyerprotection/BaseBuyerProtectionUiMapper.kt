/*
 * Decides whether the buyer protection widget appears at all. map returns Gone unless buyer
 * protection is available and the selected shipping option needs shipping info, and only then
 * defers to the subclass's mapToViewState.
 */
package com.evtetec.android.features.syi.buyerprotection

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState

internal abstract class BaseBuyerProtectionUiMapper : BaseUiMapper<ViewState>() {
    override fun map(data: Syi2Data): ViewState {
        val buyerProtectionAvailable = data.values.getBoolean("form_buyer_protection_available")

        val shippingAttribute = data.form?.shipping
        val selectedOption = data.values.getString("form_shipping_option")
        val shippingOption = shippingAttribute?.findValue(selectedOption)
        // A missing form, shipping attribute, selection or matching option counts as not delivery.
        val isDelivery = shippingOption?.shippingInfoRequired ?: false
        return if (buyerProtectionAvailable && isDelivery) {
            mapToViewState(data)
        } else {
            ViewState.Gone
        }
    }

    abstract fun mapToViewState(data: Syi2Data): ViewState
}
