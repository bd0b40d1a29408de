/*
 * Treats the payment-request shipping choice as valid exactly when the selected service has a
 * non-null id, rechecking each time the selected shipping LiveData emits.
 */
package com.evtetec.android.feature.p2ppayments.validator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.shipping.ShippingService

class ShippingValidatorForPaymentRequest(
    selectedShipping: LiveData<ShippingService?>,
) : ShippingValidator(selectedShipping) {

    override fun isValid(service: ShippingService?): Boolean {
        // A null service also gives false through the safe call.
        return service?.id != null
    }

    override fun setup(): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var shipping: ShippingService? = null

        addSource(selectedShipping) { newShipping ->
            shipping = newShipping
            value = isValid(shipping)
        }
    }
}
