package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Container object to hold the list of Usp's and the Definition in the info bottom sheet
 */
data class VipRefurbishmentInformation(
    /**
     * Holds the list of usps displayed in the bottom sheet
     */
    val usps: List<Usp>? = null,
    /**
     * Holds the definition below the usps and in the bottom sheet
     */
    val definition: Definition? = null
) : Serializable
