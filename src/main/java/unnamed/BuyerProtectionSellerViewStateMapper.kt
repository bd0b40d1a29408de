/*
 * Picks the buyer protection widget state from the form values and form definition. Buy-it-now on,
 * or a form marking buyer protection mandatory, gives Mandatory; otherwise Checkable2 carries the
 * stored flags.
 */
package unnamed

import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.getBoolean
import com.evtetec.android.feature.syi.widget.BuyerProtectionSellerWidget

class BuyerProtectionSellerViewStateMapper : BaseViewStateMapper<Syi2Data, BuyerProtectionSellerWidget.ViewState>() {
    /**
     * In this branch checked is always true, since buyItNowStatus is the branch condition.
     */
    override fun mapToViewState(data: Syi2Data): BuyerProtectionSellerWidget.ViewState = if (data.values.buyItNowStatus) {
        // when buy it now status is on
        BuyerProtectionSellerWidget.ViewState.Mandatory(
            enabled = data.values.getBoolean("form_buyer_protection_checked"),
            checked = data.values.buyItNowStatus
        )
    } else if (data.form?.buyerProtection?.isMandatory == true) {
        // Reached only with buy-it-now off; checked is forced true by the mandatory form setting.
        BuyerProtectionSellerWidget.ViewState.Mandatory(
            enabled = data.values.getBoolean("form_buyer_protection_checked"),
            checked = true
        )
    } else {
        // Both checked and enabled read the same form_buyer_protection_checked value.
        BuyerProtectionSellerWidget.ViewState.Checkable2(
            checked = data.values.getBoolean("form_buyer_protection_checked"),
            new = data.values.getBoolean("form_buyer_protection_new"),
            enabled = data.values.getBoolean("form_buyer_protection_checked")
        )
    }
}
