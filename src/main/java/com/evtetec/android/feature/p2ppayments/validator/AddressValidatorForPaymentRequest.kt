/*
 * Marks the payment-request address step valid once a shipping service with a non-null id is
 * chosen and addressRequiredButAbsent returns false. A MediatorLiveData keeps the latest value of
 * each source and recomputes on every emission from either.
 */
package com.evtetec.android.feature.p2ppayments.validator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.shipping.ShippingService

class AddressValidatorForPaymentRequest(
    selectedShipping: LiveData<ShippingService?>,
    senderAddress: LiveData<UserAddress?>,
) : AddressValidator(selectedShipping, senderAddress) {

    override fun isValid(service: ShippingService?, address: UserAddress?): Boolean {
        return service?.id != null && addressRequiredButAbsent(service, address).not()
    }

    /**
     * Nothing is emitted until a source emits; until the other source has emitted, its local copy
     * stays null and isValid sees null for it.
     */
    override fun setup(): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var shipping: ShippingService? = null
        var address: UserAddress? = null

        addSource(selectedShipping) { newShipping ->
            shipping = newShipping
            value = isValid(shipping, address)
        }

        addSource(senderAddress) { newAddress ->
            address = newAddress
            value = isValid(shipping, address)
        }
    }
}
