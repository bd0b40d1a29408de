/*
 * Wraps one integer original cost, zero by default, as a Serializable value.
 */
package com.evtetec.android.core.datamodel.shipping

import java.io.Serializable

data class Discount(
    val originalCost: Int = 0
) : Serializable
