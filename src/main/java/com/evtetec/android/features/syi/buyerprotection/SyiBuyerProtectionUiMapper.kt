/*
 * Builds a Checkable buyer protection state whose checked flag and new badge come from two form
 * booleans; it is reached only once the base mapper has found protection available for a delivery
 * option.
 */
package com.evtetec.android.features.syi.buyerprotection

import com.evtetec.android.features.syi.Syi2Data
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState

internal class SyiBuyerProtectionUiMapper : BaseBuyerProtectionUiMapper() {
    override fun mapToViewState(data: Syi2Data): ViewState.Checkable {
        return ViewState.Checkable(
            checked = data.values.getBoolean("form_buyer_protection_checked"),
            isNewBadgeVisible = data.values.getBoolean("form_buyer_protection_new"),
        )
    }
}
