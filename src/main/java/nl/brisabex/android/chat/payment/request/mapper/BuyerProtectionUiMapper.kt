/*
 * Turns the payment request model's buyer protection data into the seller widget's view state:
 * hidden, info only, or a checkbox.
 */
package nl.brisabex.android.chat.payment.request.mapper

import com.evtetec.android.core.datamodel.shipping.isPickup
import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.chat.payment.request.model.MakePaymentRequestModel
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState.Checkable
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget.ViewState.Info

class BuyerProtectionUiMapper : BaseUiMapper<MakePaymentRequestModel, ViewState>() {

    override fun map(input: MakePaymentRequestModel): ViewState {
        with(input) {
            with(buyerProtection) {
                // Copied into locals so the compiler can smart-cast them to non-null after the
                // checks below.
                val shippingService = shippingService
                val allowedInSyi = allowedInSYI
                // Unavailable protection, no shipping service, a pickup service or a null
                // allowedInSYI each give Gone.
                return if (available && shippingService != null && !shippingService.isPickup() && allowedInSyi != null) {
                    when (allowedInSyi) {
                        // Already allowed in SYI shows info only; otherwise a checkbox keeps the
                        // current checked and new flags.
                        true -> Info(false)
                        false -> Checkable(isChecked, isNew)
                    }
                } else {
                    ViewState.Gone
                }
            }
        }
    }
}
