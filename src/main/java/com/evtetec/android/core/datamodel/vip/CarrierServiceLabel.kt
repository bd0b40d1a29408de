package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Container object to hold carrier service pricing and campaign price for carrier service model
 */
data class CarrierServiceLabel(
    /**
     * Holds carrier service label text
     */
    val label: String? = null,
    /**
     * Holds carrier service price label text
     */
    val price: String? = null,
    /**
     * Holds carrier service campaign price label text
     */
    val campaignPrice: String? = null
) : Serializable
