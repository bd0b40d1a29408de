/*
 * Records which category the user picked in the posting flow, sending an event whose action names
 * the place the pick came from.
 */
package com.evtetec.android.feature.syi.ga

import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.utils.category.CategoryCache
import com.evtetec.android.feature.syi.Syi2Model
import unnamed.AnalyticsTracker
import unnamed.SyiSettings

open class CategoryTracker(
    model: Syi2Model,
    settings: SyiSettings,
    categoryCache: CategoryCache,
    category: GAEventCategory,
    analyticsTracker: AnalyticsTracker,
) : BaseTracker(category, model, settings, categoryCache, analyticsTracker) {
    /**
     * Passing `categoryId` makes the category dimensions describe the picked category rather than
     * `model.categoryId`. No label is sent.
     */
    open fun trackSelect(categoryId: Int, source: L2Source) {
        track(source.gaAction, categoryId = categoryId)
    }

    /**
     * Each source maps to a fixed action string sent as the event action.
     */
    enum class L2Source(val gaAction: String) {
        BROWSE("CategoryBrowseSelect"),
        RECENT("CategoryRecentSelect"),
        SUGGESTED("CategoryTitleSelect"),
        SEARCH("CategorySearchSelect"),
    }
}
