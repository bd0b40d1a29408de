package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Container object to hold the displayed definition in VipRefurbishmentInformation
 */
data class Definition(
    /**
     * Holds definition title
     */
    val title: String? = null,
    /**
     * Holds definition body
     */
    val body: String? = null
) : Serializable
