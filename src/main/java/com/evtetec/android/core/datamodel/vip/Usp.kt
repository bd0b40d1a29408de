package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Container object to hold the unique selling points
 */
data class Usp(
    /**
     * Holds the Icon ID of the USP
     */
    val iconId: String? = null,
    /**
     * Holds the text label of the USP
     */
    val label: String? = null
) : Serializable
