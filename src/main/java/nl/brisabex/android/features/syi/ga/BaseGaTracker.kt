/*
 * Fills one MpAnalyticsTracker with page, seller, session, ad and category custom dimensions taken
 * from the model, settings and category cache, then sends an event or a page view through it. Both
 * track and trackPageView call setCustomDimensions first, so the dimensions reflect the model at
 * the moment of sending. setCd and setMetric write straight to the same tracker. The companion
 * builds trackers from Syi2Di, which must already hold its dependencies.
 */
package nl.brisabex.android.features.syi.ga

import com.evtetec.android.tracking.AnalyticsTracker
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.tracking.GAEventCategory

import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.Syi2Settings
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Base class for Google Analytics tracking in SYI. The [category] is sent in tracking calls.
 * [model] and [settings] are used to obtain any values that need to be sent as CustomDimensions.
 */
open class BaseGaTracker(
    internal val category: GAEventCategory,
    protected val model: Syi2Model,
    protected val settings: Syi2Settings,
    protected val categoryCache: CategoryCache) {

    /**
     * Obtained once at construction; every dimension, metric and send in this class goes through
     * this one tracker.
     */
    private val mpTracker = MpAnalyticsTracker.get()

    /**
     * Writes L1 and most-detailed category dimensions; a null category writes none of them.
     */
    private fun addCustomDimensions(tracker: AnalyticsTracker, mpCategory: MpCategory?) {
        if (mpCategory == null) {
            return
        }

        // An L1 category is both top level and most detailed, so an L1 with id 5 sets
        // CATEGORY_ID_L1 and CATEGORY_ID_MOST_DETAILED to "5", and L2 is not written.
        if (mpCategory.isL1) {
            tracker[CustomDimension.CATEGORY_ID_L1] = mpCategory.categoryId.toString()
            tracker[CustomDimension.CATEGORY_NAME_L1] = mpCategory.name
            tracker[CustomDimension.CATEGORY_ID_MOST_DETAILED] = "${mpCategory.categoryId}"
            tracker[CustomDimension.CATEGORY_NAME_MOST_DETAILED] = mpCategory.name
        } else {
            // With no parent, the null id turns into the text "null" through toString, and the L1
            // name is null.
            tracker[CustomDimension.CATEGORY_ID_L1] = mpCategory.parentCategory?.categoryId.toString()
            tracker[CustomDimension.CATEGORY_NAME_L1] = mpCategory.parentCategory?.name
            tracker[CustomDimension.CATEGORY_ID_L2] = mpCategory.categoryId.toString()
            tracker[CustomDimension.CATEGORY_NAME_L2] = mpCategory.name
            tracker[CustomDimension.CATEGORY_ID_MOST_DETAILED] = "${mpCategory.categoryId}"
            tracker[CustomDimension.CATEGORY_NAME_MOST_DETAILED] = mpCategory.name
        }
    }

    private fun setCustomDimensions(l2Id: Int? = null) {
        mpTracker[CustomDimension.PAGE_TYPE] = category.labelForTracking
        mpTracker[CustomDimension.SELLER_ID] = settings.userId
        mpTracker[CustomDimension.HASHED_SELLER_ID] = settings.currentEncryptedUserId
        mpTracker[CustomDimension.SYI_SESSION_ID] = model.data.values.getString("form_session_id")

        mpTracker[CustomDimension.AD_ID] = model.urn

        val tracker = mpTracker
        // A given l2Id overrides the model's categoryId, so trackSelect with 42 describes category
        // 42 even if the model still holds an earlier one.
        val category = categoryCache.getCachedCategory(l2Id ?: model.categoryId)
        addCustomDimensions(tracker, category)

        tracker[CustomDimension.ORIGINAL_AD_URN] = model.originalAdUrn
        tracker[CustomDimension.ORIGINAL_AD_STATUS] = model.status
    }

    /**
     * Overridable hooks let subclasses set a single dimension or metric outside the automatic set.
     */
    protected open fun setCd(cd: CustomDimension, value: String) {
        mpTracker[cd] = value
    }

    protected open fun setMetric(cm: CustomMetric, value: Float) {
        mpTracker[cm] = value
    }

    /**
     * Send event to Google Analytics. All CustomDimensions are set before calling the tracking library.
     */
    protected open fun track(action: String, label: String? = null, l2Id: Int? = null) {
        // Dimensions are set before sendEvent so the event carries them, and l2Id is passed on so
        // the category dimensions match it.
        setCustomDimensions(l2Id)
        mpTracker.sendEvent(category, action, label)
    }

    /**
    * Send page view to Google Analytics. All CustomDimensions are set before calling the tracking library.
    */
    protected fun trackPageView(url: String, pageType: String) {
        // Page views always use the model's own category, since no l2Id is passed.
        setCustomDimensions()
        mpTracker.trackPageViewOnInstance(url, pageType)
    }

    companion object {
        /**
         * Each factory force-unwraps Syi2Di fields, so calling it before they are set throws
         * NullPointerException.
         */
        fun forRyi(): SyiTracker = with(Syi2Di) {
                SyiTracker(syiModel!!, settings!!, categoryCache!!, GAEventCategory.RYI, adjustTracker!!,
                        adobeTracker!!, stringProvider!!, false, false, fbEventsTracker!!)
            }

        /**
         * Same as forRyi but with the SYI event category and both boolean flags true.
         */
        fun forSyi(): SyiTracker = with(Syi2Di) {
                SyiTracker(syiModel!!, settings!!, categoryCache!!, GAEventCategory.SYI, adjustTracker!!,
                        adobeTracker!!, stringProvider!!, true, true, fbEventsTracker!!)
            }

        /**
         * Uses the POSTAD_CATEGORY event category and only the four base dependencies.
         */
        fun forCategory(): CategoryTracker = with(Syi2Di) {
                CategoryTracker(syiModel!!, settings!!, categoryCache!!, GAEventCategory.POSTAD_CATEGORY)
            }
    }
}
