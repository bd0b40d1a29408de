package com.evtetec.android.core.datamodel.shipping

/**
 * True for the self-shipping service (the seller ships the item himself), by its id or its carrier.
 */
fun ShippingService.isDiy(): Boolean = id == ShippingService.DIY_SHIPPING_ID || isDiyCarrier()

fun ShippingService?.isPickup(): Boolean = this?.id == ShippingService.PICKUP_ID
