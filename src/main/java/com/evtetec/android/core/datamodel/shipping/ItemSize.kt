/*
 * Records an item's integer length, width, height, count and price, all required, as a
 * Serializable value.
 */
package com.evtetec.android.core.datamodel.shipping

import java.io.Serializable

data class ItemSize(
    val length: Int,
    val width: Int,
    val height: Int,
    val count: Int,
    val price: Int,
) : Serializable
