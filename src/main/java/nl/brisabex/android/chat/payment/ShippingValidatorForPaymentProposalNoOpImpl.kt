/*
 * When shipping proposals are disabled, every proposal passes, whether or not shipping is
 * selected. So result emits true on each shipping change.
 */
package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.UserAddress

internal class ShippingValidatorForPaymentProposalNoOpImpl(selectedShipping: LiveData<ShippingService?>): ShippingValidatorForPaymentProposal(selectedShipping) {
    override fun isValid(shipping: ShippingService?, address: UserAddress?): Boolean {
        return true
    }
}
