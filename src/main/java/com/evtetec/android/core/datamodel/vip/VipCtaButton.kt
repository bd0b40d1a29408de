package com.evtetec.android.core.datamodel.vip

import java.io.Serializable

/**
 * Object to hold a CTA button on the VIP
 */
data class VipCtaButton(
    /**
     * Defines button type(call action type) - Send message, call seller, etc.
     */
    val type: String? = null,
    /**
     * Defines button title
     */
    val title: String? = null,
    /**
     * Defines the button as highlighted or not
     */
    val isHighlighted: Boolean = false
) : Serializable
