/*
 * Sends analytics events and page views for the ad-placement flow through one MpAnalyticsTracker,
 * which defaults to the one returned by MpAnalyticsTracker.get(). Before every send, the shared
 * custom dimensions are written onto that tracker: page type, seller ids, form session, ad URN,
 * original ad data and category levels. The companion factories build preconfigured trackers from
 * the fields in Syi2Di, so those fields must be filled first. Subclasses add behaviour through the
 * protected open track, setCd and setMetric.
 */
package com.evtetec.android.features.syi.ga

import com.evtetec.android.base.StringProvider
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.adjust.AdjustTracker
import nl.brisabex.android.utils.adobe.AdobeTracker
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.utils.facebook.FbEventsTracker

open class BaseGaTracker(
    internal val category: GAEventCategory,
    protected val model: Syi2Model,
    protected val settings: Syi2Settings,
    protected val categoryCache: CategoryCache,
    private val mpTracker: MpAnalyticsTracker = MpAnalyticsTracker.get()
) {

    companion object {
        /**
         * Each !! throws NullPointerException if the matching Syi2Di field has not been set yet.
         */
        fun forCategory(): CategoryTracker {
            with(Syi2Di) {
                return CategoryTracker(
                    model = syiModel!!,
                    settings = settings!!,
                    categoryCache = categoryCache!!,
                    category = GAEventCategory.POSTAD_CATEGORY
                )
            }
        }

        /**
         * Differs from forSyi only in category and in leaving out the start event and the free/paid infix.
         */
        fun forRyi(): SyiTracker {
            // The casts throw ClassCastException if Syi2Di holds objects of other types.
            with(Syi2Di) {
                return SyiTracker(
                    model = syiModel!!,
                    settings = settings!!,
                    categoryCache = categoryCache!!,
                    category = GAEventCategory.RYI,
                    adjustTracker = adjustTracker!! as AdjustTracker,
                    adobeTracker = adobeTracker!! as AdobeTracker,
                    stringProvider = stringProvider!! as StringProvider,
                    shouldUseFreeOrPaidInfix = false,
                    shouldSendStart = false,
                    fbEventsTracker = fbEventsTracker!! as FbEventsTracker
                )
            }
        }

        /**
         * Passes true for both shouldUseFreeOrPaidInfix and shouldSendStart, unlike forRyi.
         */
        fun forSyi(): SyiTracker {
            with(Syi2Di) {
                return SyiTracker(
                    model = syiModel!!,
                    settings = settings!!,
                    categoryCache = categoryCache!!,
                    category = GAEventCategory.SYI,
                    adjustTracker = adjustTracker!! as AdjustTracker,
                    adobeTracker = adobeTracker!! as AdobeTracker,
                    stringProvider = stringProvider!! as StringProvider,
                    shouldUseFreeOrPaidInfix = true,
                    shouldSendStart = true,
                    fbEventsTracker = fbEventsTracker!! as FbEventsTracker
                )
            }
        }
    }

    /**
     * A null category sets nothing, so category dimensions from an earlier send stay on the
     * tracker.
     */
    private fun addCustomDimensions(analyticsTracker: AnalyticsTracker, mpCategory: MpCategory?) {
        mpCategory ?: return

        // For an L1 category, its own id and name fill both the L1 and most-detailed slots. For
        // example, id 5 gives CATEGORY_ID_L1 "5" and CATEGORY_ID_MOST_DETAILED "5".
        if (mpCategory.isL1()) {
            analyticsTracker.set(CustomDimension.CATEGORY_ID_L1, mpCategory.categoryId.toString())
            analyticsTracker.set(CustomDimension.CATEGORY_NAME_L1, mpCategory.name)
            analyticsTracker.set(
                CustomDimension.CATEGORY_ID_MOST_DETAILED,
                "${mpCategory.categoryId}"
            )
            analyticsTracker.set(CustomDimension.CATEGORY_NAME_MOST_DETAILED, mpCategory.name)
        } else {
            // Otherwise the parent supplies the L1 values, and the category itself fills the L2
            // and most-detailed slots.
            analyticsTracker.set(
                CustomDimension.CATEGORY_ID_L1,
                mpCategory.parentCategory?.categoryId.toString()
            )
            analyticsTracker.set(
                CustomDimension.CATEGORY_NAME_L1,
                mpCategory.parentCategory?.name
            )

            analyticsTracker.set(CustomDimension.CATEGORY_ID_L2, mpCategory.categoryId.toString())
            analyticsTracker.set(CustomDimension.CATEGORY_NAME_L2, mpCategory.name)
            analyticsTracker.set(
                CustomDimension.CATEGORY_ID_MOST_DETAILED,
                "${mpCategory.categoryId}"
            )
            analyticsTracker.set(CustomDimension.CATEGORY_NAME_MOST_DETAILED, mpCategory.name)
        }
    }

    /**
     * An l2Id, when given, replaces model.categoryId for the category lookup. For example,
     * track(..., l2Id = 42) reports cached category 42 even if the model holds another id.
     */
    private fun setCustomDimensions(l2Id: Int? = null) {
        mpTracker.set(CustomDimension.PAGE_TYPE, category.labelForTracking)

        mpTracker.set(CustomDimension.SELLER_ID, settings.userId)
        mpTracker.set(CustomDimension.HASHED_SELLER_ID, settings.currentEncryptedUserId)
        // The session id is read from the form values under the key "form_session_id".
        mpTracker.set(
            CustomDimension.SYI_SESSION_ID,
            model.data.values.getString("form_session_id")
        )
        mpTracker.set(CustomDimension.AD_ID, model.urn)

        // Add the category tracking dimensions
        addCustomDimensions(mpTracker, categoryCache.getCachedCategory(l2Id ?: model.categoryId))

        mpTracker.set(CustomDimension.ORIGINAL_AD_URN, model.originalAdUrn)
        mpTracker.set(CustomDimension.ORIGINAL_AD_STATUS, model.status)
    }

    /**
     * Values set here stay on the shared tracker until they are overwritten, so they must be set
     * before the track call they should go with.
     */
    protected open fun setCd(cd: CustomDimension, value: String) {
        mpTracker.set(cd, value)
    }

    protected open fun setMetric(cm: CustomMetric, value: Float) {
        mpTracker.set(cm, value)
    }

    protected open fun track(action: String, label: String? = null, l2Id: Int? = null) {
        // Dimensions are written before sendEvent so the event carries the current model and
        // settings state.
        setCustomDimensions(l2Id)
        mpTracker.sendEvent(category, action, label)
    }

    protected fun trackPageView(url: String, pageType: String) {
        // No l2Id is passed, so page views always take their category dimensions from
        // model.categoryId.
        setCustomDimensions()
        mpTracker.trackPageViewOnInstance(url, pageType)
    }
}
