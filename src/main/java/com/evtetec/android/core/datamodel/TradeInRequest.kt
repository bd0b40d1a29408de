package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * The car a buyer offers in trade-in with a message about a car ad: its plate, mileage, the state
 * it is in and pictures of it.
 */
data class TradeInRequest(
    val licensePlate: String?,
    val mileage: Int,
    val defectsAndDamages: String?,
    val carDetails: String?,
    val images: List<AttachedMedia>?,
) : Serializable
