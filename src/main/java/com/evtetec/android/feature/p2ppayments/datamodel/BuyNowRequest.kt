/*
 * Groups the values for a buy-now purchase, with item and service costs as Long values; only the
 * pickup location code may be null.
 */
package com.evtetec.android.feature.p2ppayments.datamodel

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class BuyNowRequest(
    val itemId: String,
    val brandCode: String,
    val issuer: String,
    val returnUrl: String,
    val shippingServiceId: String,
    val receiverAddressId: Int,
    val sellerId: String,
    val itemCost: Long,
    val serviceCost: Long,
    val pickupLocationCode: String?,
)
