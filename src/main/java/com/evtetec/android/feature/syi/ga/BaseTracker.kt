/*
 * Sends analytics events for the ad posting flow, all through one shared analytics tracker. Each
 * `track` call first writes a fixed set of custom dimensions onto that tracker: page type, seller
 * ids, form session, ad urn, category hierarchy and original ad urn and status. It then sends the
 * event under this tracker's event category. The companion factories build trackers from the
 * `Syi2Di` holder's fields, and `forSyi` and `forRyi` differ only in event category and two flags.
 * `setCd`, `setMetric` and `track` are open so subclasses can extend them.
 */
package com.evtetec.android.feature.syi.ga

import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.utils.category.CategoryCache
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.di.Syi2Di
import unnamed.AnalyticsTracker
import unnamed.SyiSettings

open class BaseTracker(
    internal val category: GAEventCategory,
    protected val model: Syi2Model,
    protected val settings: SyiSettings,
    protected val categoryCache: CategoryCache,
    private val analyticsTracker: AnalyticsTracker,
) {
    companion object TrackerFactory {
        /**
         * Every `Syi2Di` field is read with `!!`, so each factory throws a NullPointerException
         * unless the holder has already been populated.
         */
        fun forCategory(): CategoryTracker = CategoryTracker(
            model = Syi2Di.syiModel!!,
            settings = Syi2Di.settings!!,
            categoryCache = Syi2Di.categoryCache!!,
            category = GAEventCategory.POSTAD_CATEGORY,
            analyticsTracker = Syi2Di.analyticsTracker!!,
        )

        fun forSyi(): SyiTracker = SyiTracker(
            model = Syi2Di.syiModel!!,
            settings = Syi2Di.settings!!,
            categoryCache = Syi2Di.categoryCache!!,
            category = GAEventCategory.SYI,
            adjustTracker = Syi2Di.adjustTracker!!,
            resourceProvider = Syi2Di.stringProvider!!,
            isGoogleAdsZeroBid = true,
            isPostAdConversion = true,
            fbEventsTracker = Syi2Di.fbEventsTracker!!,
            analyticsTracker = Syi2Di.analyticsTracker!!,
        )

        /**
         * Same wiring as `forSyi`, but with category `RYI` and both `isGoogleAdsZeroBid` and
         * `isPostAdConversion` set to false.
         */
        fun forRyi(): SyiTracker = SyiTracker(
            model = Syi2Di.syiModel!!,
            settings = Syi2Di.settings!!,
            categoryCache = Syi2Di.categoryCache!!,
            category = GAEventCategory.RYI,
            adjustTracker = Syi2Di.adjustTracker!!,
            resourceProvider = Syi2Di.stringProvider!!,
            isGoogleAdsZeroBid = false,
            isPostAdConversion = false,
            fbEventsTracker = Syi2Di.fbEventsTracker!!,
            analyticsTracker = Syi2Di.analyticsTracker!!,
        )
    }

    private fun addCustomDimensions(
        tracker: AnalyticsTracker,
        category: MpCategory?,
    ) {
        // A null category, for example when the cache has no entry, writes no category dimensions
        // at all.
        category ?: return
        // A top-level category fills both the L1 and most-detailed slots with its own id and name.
        // A child category with id 5 under parent 1 sets L1 id "1", L2 id "5" and most-detailed id
        // "5".
        if (category.isL1()) {
            tracker[CustomDimension.CATEGORY_ID_L1] = category.categoryId.toString()
            tracker[CustomDimension.CATEGORY_NAME_L1] = category.name
            tracker[CustomDimension.CATEGORY_ID_MOST_DETAILED] = "" + category.categoryId
            tracker[CustomDimension.CATEGORY_NAME_MOST_DETAILED] = category.name
        } else {
            // With no parent, `?.categoryId.toString()` gives the string "null", while the L1 name
            // is set to null.
            tracker[CustomDimension.CATEGORY_ID_L1] = category.parentCategory?.categoryId.toString()
            tracker[CustomDimension.CATEGORY_NAME_L1] = category.parentCategory?.name
            tracker[CustomDimension.CATEGORY_ID_L2] = category.categoryId.toString()
            tracker[CustomDimension.CATEGORY_NAME_L2] = category.name
            tracker[CustomDimension.CATEGORY_ID_MOST_DETAILED] = "" + category.categoryId
            tracker[CustomDimension.CATEGORY_NAME_MOST_DETAILED] = category.name
        }
    }

    /**
     * A given `categoryId` replaces `model.categoryId` only for the category lookup; every other
     * dimension still comes from the model and settings.
     */
    private fun setCustomDimensions(categoryId: Int? = null) {
        analyticsTracker[CustomDimension.PAGE_TYPE] = category.labelForTracking
        analyticsTracker[CustomDimension.SELLER_ID] = settings.userId
        analyticsTracker[CustomDimension.HASHED_SELLER_ID] = settings.currentEncryptedUserId
        analyticsTracker[CustomDimension.SYI_SESSION_ID] =
            model.data.values.getString("form_session_id")
        analyticsTracker[CustomDimension.AD_ID] = model.urn
        addCustomDimensions(analyticsTracker, categoryCache.getCachedCategory(categoryId ?: model.categoryId))
        analyticsTracker[CustomDimension.ORIGINAL_AD_URN] = model.originalAdUrn
        analyticsTracker[CustomDimension.ORIGINAL_AD_STATUS] = model.status
    }

    /**
     * Writes one dimension on the shared tracker without sending an event.
     */
    protected open fun setCd(cd: CustomDimension, value: String) {
        analyticsTracker[cd] = value
    }

    protected open fun setMetric(cm: CustomMetric, value: Float) {
        analyticsTracker[cm] = value
    }

    /**
     * Dimensions are written before `sendEvent`, so each event carries the current model state and
     * category.
     */
    protected open fun track(action: String, label: String? = null, categoryId: Int? = null) {
        setCustomDimensions(categoryId)
        analyticsTracker.sendEvent(category, action, label)
    }
}
