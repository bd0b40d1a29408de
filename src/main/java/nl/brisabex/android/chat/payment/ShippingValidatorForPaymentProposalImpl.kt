/*
 * When shipping proposals are enabled, a proposal is valid exactly when a shipping service is
 * selected. The address argument is ignored.
 */
package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.UserAddress

internal class ShippingValidatorForPaymentProposalImpl(selectedShipping: LiveData<ShippingService?>): ShippingValidatorForPaymentProposal(selectedShipping) {
    override fun isValid(shipping: ShippingService?, address: UserAddress?): Boolean {
        return shipping != null
    }
}
