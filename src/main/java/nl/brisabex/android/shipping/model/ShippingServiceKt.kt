/*
 * Adds null-safe checks on the core shipping service type, each giving false for a null receiver;
 * validity needs a non-blank id, carrier id and label.
 */
@file:JvmName("ShippingServiceKt")

package nl.brisabex.android.shipping.model

import com.evtetec.android.core.datamodel.shipping.ShippingService

fun ShippingService?.isPickup() = this?.id == ShippingService.PICKUP_ID

fun ShippingService?.isDiy() = this?.id == ShippingService.UNKNOWN_SHIPPING_ID

fun ShippingService?.isValidShipping(): Boolean {
    return this?.let {
        !id.isNullOrBlank() && !carrierId.isNullOrBlank() && !label.isNullOrBlank()
    } ?: false
}
