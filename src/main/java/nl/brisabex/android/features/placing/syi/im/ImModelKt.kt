/*
 * Pairs a suggested category's cached category with its gaLabel, returning null when either is
 * missing.
 */
@file:JvmName("ImModelKt")

package nl.brisabex.android.features.placing.syi.im

import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.utils.CategoryCache

internal fun CategoryData.toPairOrNull(categoryCache: CategoryCache): Pair<MpCategory, String>? {
    val category = categoryCache.getCachedCategory(id) ?: return null
    val gaLabel = gaLabel ?: return null

    return Pair(category, gaLabel)
}
