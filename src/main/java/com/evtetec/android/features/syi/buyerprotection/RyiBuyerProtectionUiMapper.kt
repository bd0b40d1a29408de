/*
 * Shows a read-only Info state, marked as offered by you, only when form_buyer_allowed_in_syi is
 * true, and Gone otherwise; this runs only after the base mapper's checks pass.
 */
package com.evtetec.android.features.syi.buyerprotection

import com.evtetec.android.features.syi.Syi2Data
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState

internal class RyiBuyerProtectionUiMapper : BaseBuyerProtectionUiMapper() {
    override fun mapToViewState(data: Syi2Data): ViewState {
        return if (data.values.getBoolean("form_buyer_allowed_in_syi")) {
            ViewState.Info(isOfferedByYou = true)
        } else {
            ViewState.Gone
        }
    }
}
