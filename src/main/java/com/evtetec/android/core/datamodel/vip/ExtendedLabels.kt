package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Container object which holds extra info labels about PUDO and Home Delivery
 */
data class ExtendedLabels(
    /**
     * The label in the shipping options block
     */
    val pickupPointLabel: ShippingInfoLabel? = null,
    /**
     * The label in the delivery options block
     */
    val homeDeliveryLabel: ShippingInfoLabel? = null
) : Serializable
