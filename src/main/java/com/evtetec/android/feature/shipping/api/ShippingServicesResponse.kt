package com.evtetec.android.feature.shipping.api

import com.evtetec.android.core.datamodel.shipping.ShippingService

/**
 * The shipping services the server offers (for an ad: those its seller ships with).
 */
data class ShippingServicesResponse(
    val preferredServices: List<ShippingService> = emptyList(),
)
