/*
 * Holds the key constant for a category id in result extras.
 */
package com.evtetec.android.core.navigation.feature.categories

object CategoriesResultExtras {
    const val RESULT_EXTRA_CATEGORY_ID_KEY = "category"
}
