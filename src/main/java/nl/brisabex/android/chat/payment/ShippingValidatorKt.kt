/*
 * Decides whether a shipping service needs a sender address and whether an address is usable.
 */
@file:JvmName("ShippingValidatorKt")

package nl.brisabex.android.chat.payment

import androidx.annotation.VisibleForTesting
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.utils.isAmountGreaterThanZero
import nl.brisabex.android.datamodel.UserAddress

@VisibleForTesting
fun addressRequiredButAbsent(it: ShippingService?, userAddress: UserAddress?): Boolean {
    // A null service never counts as lacking a required address.
    return it != null && (it.requiresAddress() && !userAddress.isCorrect)
}

@VisibleForTesting
internal val UserAddress?.isCorrect: Boolean
    get() = this?.id.isAmountGreaterThanZero()

@VisibleForTesting
internal fun ShippingService.requiresAddress() =
     this.id != null && (this.id != "PickupId" && this.id != "dc6d011f-6a30-4add-9d91-02411f76b174" && this.id != "NoneId")
