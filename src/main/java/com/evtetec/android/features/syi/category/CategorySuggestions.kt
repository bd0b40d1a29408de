/*
 * Holds two category lists, suggested and recent, with EMPTY holding none of either.
 */
package com.evtetec.android.features.syi.category

import nl.brisabex.android.datamodel.MpCategory

data class CategorySuggestions(
    val suggested: List<MpCategory>,
    val recent: List<MpCategory>,
) {
    companion object {
        val EMPTY = CategorySuggestions(emptyList(), emptyList())
    }
}
