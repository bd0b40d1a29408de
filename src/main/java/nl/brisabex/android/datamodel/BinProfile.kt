/*
 * Serializable pair of optional shipping-time and free-returns values, null by default.
 */
package nl.brisabex.android.datamodel

import java.io.Serializable

data class BinProfile(
    val shipsWithinDays: String? = null,
    val freeReturns: Boolean? = null,
) : Serializable
