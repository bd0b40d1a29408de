/*
 * Declares the category action strings as top-level constants; only IM_CATEGORY_SELECTION_ACTION
 * is public, so it alone is visible outside this module.
 */
package com.evtetec.android.core.navigation.feature.categories

import androidx.annotation.VisibleForTesting

internal const val L0CATEGORY_ACTION = "horizon.action.l0Category.open"
const val IM_CATEGORY_SELECTION_ACTION = "horizon.action.imcategories.open"
internal const val IM_L2CATEGORY_SELECTION_ACTION = "horizon.action.iml2categories.open"

@VisibleForTesting
internal const val L1CATEGORY_ACTION = "horizon.action.l1Category.open"

internal const val DOMINANT_CATEGORY_SELECTION_ACTION = "horizon.action.dominantcategoryselection.open"
