/*
 * Reports which category the user picked in the post-ad category step. The event's action names
 * how the category was found, and its category dimensions come from the chosen id.
 */
package com.evtetec.android.features.syi.ga

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.CategoryCache

@OpenForTesting
open class CategoryTracker(
    model: Syi2Model,
    settings: Syi2Settings,
    categoryCache: CategoryCache,
    category: GAEventCategory
) : BaseGaTracker(category, model, settings, categoryCache) {
    /**
     * For example, trackSelect(42, L2Source.SEARCH) sends action "CategorySearchSelect" with
     * dimensions from cached category 42.
     */
    open fun trackSelect(l2Id: Int, source: L2Source) {
        track(source.gaAction, l2Id = l2Id)
    }

    @Suppress("unused")
    enum class L2Source(val gaAction: String) {
        BROWSE("CategoryBrowseSelect"),
        RECENT("CategoryRecentSelect"),
        SUGGESTED("CategoryTitleSelect"),
        SEARCH("CategorySearchSelect")
    }
}
