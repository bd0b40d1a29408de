/*
 * Base class for validators that combine the selected-shipping and sender-address streams into one
 * validity stream. setup builds result on first access, and later reads reuse it.
 */
package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.UserAddress

internal abstract class ShippingValidator(
    protected val selectedShipping: LiveData<ShippingService?>,
    protected val senderAddress: LiveData<UserAddress?>
) {

    val result: LiveData<Boolean> by lazy { setup() }

    abstract fun isValid(shipping: ShippingService?, address: UserAddress?): Boolean

    abstract fun setup(): LiveData<Boolean>
}
