package com.evtetec.android.core.datamodel.shipping

/**
 * True for the self-shipping service (the seller ships the item himself), by its id or its carrier.
 */
fun ShippingService.isDiy(): Boolean = id == ShippingService.DIY_SHIPPING_ID || isDiyCarrier()

/**
 * True for pick-up by the buyer; a null service is not pick-up.
 */
fun ShippingService?.isPickup(): Boolean = this?.id == ShippingService.PICKUP_ID

/**
 * A null receiver gives false; id, carrierId and label must all be non-blank.
 */
fun ShippingService?.isValidShipping(): Boolean {
    return this?.let {
        !id.isNullOrBlank() && !carrierId.isNullOrBlank() && !label.isNullOrBlank()
    } ?: false
}

/**
 * The name under which analytics reports this service: its code, else its id.
 */
fun ShippingService.getTrackingLabel(): String = code?.takeIf { it.isNotBlank() } ?: id.orEmpty()
