/*
 * Immutable buyer protection values: cost and percentage default to zero, acceptance to null.
 */
package com.evtetec.android.core.datamodel.chat.payment

import java.io.Serializable

data class BuyerProtection(
    val cost: Long = 0,
    val percentage: Double = 0.0,
    val accepted: Boolean? = null
) : Serializable
