/*
 * Returns the list position of a price type id, or 0 when no entry matches.
 */
@file:JvmName("PriceWidgetKt")

package com.evtetec.android.features.syi.price

import com.evtetec.android.core.datamodel.PriceType

fun List<PriceType>.indexOrZero(priceTypeId: Int): Int {
    val index = indexOfFirst { it.id == priceTypeId }
    return if (index == -1) {
        0
    } else {
        index
    }
}
