/*
 * Maps each selected shipping value through isValid, which is left to subclasses. The create
 * factory returns SellerProfileValues built from the given shipping LiveData.
 */
package com.evtetec.android.feature.p2ppayments.validator

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.shipping.ShippingService

abstract class ShippingValidatorForPaymentProposal(
    selectedShipping: LiveData<ShippingService?>,
) : ShippingValidator(selectedShipping) {

    override fun setup(): LiveData<Boolean> {
        return selectedShipping.map { isValid(it) }
    }

    companion object {
        fun create(shippingService: LiveData<ShippingService?>) =
            SellerProfileValues(shippingService)
    }
}
