/*
 * Holds module-internal extra keys, several of which NavigationActionsCategories uses when filling
 * the category selection intents.
 */
package com.evtetec.android.core.navigation.feature.categories

internal object ExtrasCategories {

    const val PARTIAL_AD_ID_KEY = "partialAdId"
    const val SHOULD_USER_BE_LOGGED_IN_KEY = "shouldUserBeLoggedIn"
    const val CATEGORY_ID = "categoryId"
    const val CATEGORY_ID_DATA = "categoryIdData"

    // extras for im category selection
    const val EXTRA_SUGGESTED_CATEGORY_IDS = "suggestions"
    const val EXTRA_SELECTED_CATEGORY_ID = "selected"
}
