/*
 * Validates a payment request from both the selected shipping and the sender address. Validity is
 * checked again whenever either stream changes.
 */
package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.UserAddress

internal class ShippingValidatorForPaymentRequest(selectedShipping: LiveData<ShippingService?>, senderAddress: LiveData<UserAddress?>) :
    ShippingValidator(selectedShipping, senderAddress) {

    override fun isValid(shipping: ShippingService?, address: UserAddress?): Boolean {
        // A service without an id always fails. A service that needs an address fails when the
        // address is null or its id is 0. The excluded ids in requiresAddress pass with no address
        // at all.
        return shipping?.id != null && !addressRequiredButAbsent(shipping, address)
    }

    /**
     * Here both selected shipping and sender address are needed.
     *
     * Depending on the shipping service with active address in place, the requirements are checked.
     */
    override fun setup(): LiveData<Boolean> {
        val mediator = MediatorLiveData<Boolean>()
        // These locals hold the latest value of each source, so either callback can check both.
        // Until a source emits, its value counts as null.
        var shipping: ShippingService? = null
        var address: UserAddress? = null

        mediator.addSource(selectedShipping) { shippingFromParent ->
            shipping = shippingFromParent
            mediator.value = isValid(shipping, address)
        }
        mediator.addSource(senderAddress) { addressFromParent ->
            address = addressFromParent
            mediator.value = isValid(shipping, address)
        }
        return mediator
    }
}
