/*
 * Pairs this category's cached category with its gaLabel, or gives null when either is missing.
 */
package com.evtetec.android.feature.instantmatch

import nl.brisabex.android.utils.CategoryCache

internal fun CategoryData.toPairOrNull(categoryCache: CategoryCache) =
    categoryCache.getCachedCategory(this.id)
        ?.let { rootCategory -> this.gaLabel?.let { gaLabel -> rootCategory to gaLabel } }
