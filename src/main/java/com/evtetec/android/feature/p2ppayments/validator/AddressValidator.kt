/*
 * Base for validators that combine a selected shipping service and a sender address into one
 * Boolean LiveData, built by subclasses in setup() and judged by isValid.
 */
package com.evtetec.android.feature.p2ppayments.validator

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.shipping.ShippingService

abstract class AddressValidator(
    protected val selectedShipping: LiveData<ShippingService?>,
    protected val senderAddress: LiveData<UserAddress?>,
) {
    abstract fun setup(): LiveData<Boolean>
    abstract fun isValid(service: ShippingService?, address: UserAddress?): Boolean

    /**
     * Built on first read and then cached, so setup() runs once and only after subclass
     * construction has finished.
     */
    val result: LiveData<Boolean> by lazy {
        setup()
    }
}
