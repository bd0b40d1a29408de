/*
 * Builds intents for the category screens from the top-level action constants, mostly filling
 * extras under ExtrasCategories keys.
 */
package com.evtetec.android.core.navigation.feature.categories

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsCategories {

    /**
     * The category id goes under a literal key, not an ExtrasCategories constant, so a reader must
     * use the same string.
     */
    @JvmStatic
    fun openL1Category(categoryId: String): Intent =
        HzActionIntent(L1CATEGORY_ACTION)
            .putExtra("keyCategoryId", categoryId)

    /**
     * @param suggestedCategoryIds the categories to suggest, if any
     * @param selectedCategoryId the ID of the pre-selected category. Can be null if there's no selection.
     */
    fun openIMCategorySelection(adId: Long, suggestedCategoryIds: List<Int>? = null, selectedCategoryId: Int? = null): Intent =
        HzActionIntent(IM_CATEGORY_SELECTION_ACTION)
            .apply {
                // Only a null list is skipped; an empty list is still written. The copy is needed
                // because putIntegerArrayListExtra accepts only an ArrayList.
                suggestedCategoryIds?.let { putIntegerArrayListExtra(ExtrasCategories.EXTRA_SUGGESTED_CATEGORY_IDS, ArrayList(it)) }
                selectedCategoryId?.let { putExtra(ExtrasCategories.EXTRA_SELECTED_CATEGORY_ID, it) }
                // The partial ad id is always written, whatever the optional arguments are.
                putExtra(ExtrasCategories.PARTIAL_AD_ID_KEY, adId)
            }

    fun openIML2CategorySelection(adId: Long, categoryId: Int, shouldUserBeLoggedIn: Boolean): HzActionIntent =
        HzActionIntent(IM_L2CATEGORY_SELECTION_ACTION)
            .apply {
                putExtra(ExtrasCategories.PARTIAL_AD_ID_KEY, adId)
                // The category id is stored under CATEGORY_ID_DATA, not CATEGORY_ID.
                putExtra(ExtrasCategories.CATEGORY_ID_DATA, categoryId)
                putExtra(ExtrasCategories.SHOULD_USER_BE_LOGGED_IN_KEY, shouldUserBeLoggedIn)
            }

    fun openL0Category(): HzActionIntent = HzActionIntent(L0CATEGORY_ACTION)

    fun openDominantCategorySelection(): HzActionIntent = HzActionIntent(DOMINANT_CATEGORY_SELECTION_ACTION)
}
