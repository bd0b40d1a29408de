/*
 * Base for validators that turn a selected shipping service into a Boolean LiveData; result calls
 * setup() lazily on first read and reuses it.
 */
package com.evtetec.android.feature.p2ppayments.validator

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.shipping.ShippingService

abstract class ShippingValidator(
    protected val selectedShipping: LiveData<ShippingService?>,
) {
    abstract fun setup(): LiveData<Boolean>
    abstract fun isValid(service: ShippingService?): Boolean

    val result: LiveData<Boolean> by lazy {
        setup()
    }
}
