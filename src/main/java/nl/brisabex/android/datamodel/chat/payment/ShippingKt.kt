/*
 * True only for a service with a carrier id and a cost above zero; a null shipping gives false.
 */
@file:JvmName("ShippingKt")

package nl.brisabex.android.datamodel.chat.payment

fun Shipping?.isNotEmpty(): Boolean {
    val service = this?.service ?: return false

    return !service.carrierId.isNullOrEmpty() && (service.cost > 0)
}
