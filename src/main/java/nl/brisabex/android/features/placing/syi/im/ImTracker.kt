/*
 * Sends analytics events in the IM category through MpAnalyticsTracker, with one fixed action name
 * per public method. The category-related methods first store the level-1 and level-2 category ids
 * as custom dimensions, then send the event. All output passes through setCd and track, which
 * subclasses may override.
 */
package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

open class ImTracker {
    fun trackStartSaleability() =
        track("SaleabilityBegin")

    fun trackSkipSaleability() =
        track("SaleabilitySkip")

    fun trackCancelSaleability() =
        track("SaleabilityCancel")

    fun trackNotACarClick() =
        track("NotACarClicked")

    /**
     * The label comes from toGaLabel: id 7 with label "Cars" gives "7,Cars", and a null id gives
     * "Cars".
     */
    fun trackSuggestedCategoryClick(id: Int?, gaLabel: String?) =
        track(
            "SuggestedCategorySelected",
            toGaLabel(id to gaLabel),
        )

    /**
     * first throws NoSuchElementException unless some entry's categoryId equals selectedCategory,
     * so the selection must be in request.categories; the matching entry's second element becomes
     * the label.
     */
    fun trackSuggestedCategoryShow(request: UserInputRequest.SuggestedCategory) =
        track(
            "SuggestedCategorySelected",
            toGaLabel(request.selectedCategory to request.categories.first { (category, _) ->
                category.categoryId == request.selectedCategory
            }.second),
        )

    /**
     * A null id is stored as the text "null", since toString on a nullable Int returns that. The
     * dimensions are set before the event is tracked, the same order used by each category method
     * below.
     */
    fun categorySetManual(l1Id: Int?, l2Id: Int?) {
        setCd(CustomDimension.CATEGORY_ID_L1, l1Id.toString())
        setCd(CustomDimension.CATEGORY_ID_L2, l2Id.toString())

        track("SaleabilityChangeCategory", "manual")
    }

    fun categorySetAuto(l1Id: Int?, l2Id: Int?) {
        setCd(CustomDimension.CATEGORY_ID_L1, l1Id.toString())
        setCd(CustomDimension.CATEGORY_ID_L2, l2Id.toString())

        track("SaleabilityChangeCategory", "auto")
    }

    fun scanBarcodeClicked(l1Id: Int?, l2Id: Int?) {
        setCd(CustomDimension.CATEGORY_ID_L1, l1Id.toString())
        setCd(CustomDimension.CATEGORY_ID_L2, l2Id.toString())

        track("ScanBarcodeButtonPressed")
    }

    fun barcodePromptShown(l1Id: Int?, l2Id: Int?) {
        setCd(CustomDimension.CATEGORY_ID_L1, l1Id.toString())
        setCd(CustomDimension.CATEGORY_ID_L2, l2Id.toString())

        track("BarcodeOnboardingShown")
    }

    fun noBarcodeSelected(l1Id: Int?, l2Id: Int?) {
        setCd(CustomDimension.CATEGORY_ID_L1, l1Id.toString())
        setCd(CustomDimension.CATEGORY_ID_L2, l2Id.toString())

        track("NoBarcodeSelected")
    }

    fun scanBarcodeSelected(l1Id: Int?, l2Id: Int?) {
        setCd(CustomDimension.CATEGORY_ID_L1, l1Id.toString())
        setCd(CustomDimension.CATEGORY_ID_L2, l2Id.toString())

        track("ScanBarcodeSelected")
    }

    protected open fun setCd(cd: CustomDimension, value: String) {
        MpAnalyticsTracker.setCustomDimension(cd, value)
    }

    /**
     * Events called without a label pass null.
     */
    protected open fun track(action: String, label: String? = null) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.IM, action, label)
    }
}
