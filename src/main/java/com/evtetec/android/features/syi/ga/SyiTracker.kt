/*
 * Sends analytics events for the sell-your-item flow through the inherited track, setCd and
 * setMetric, and on success also reports to Adjust, Adobe and Facebook. Most action names are
 * built from the category's tracking label plus an optional Free or Paid infix, and that infix
 * reads isPaid, which only start sets. So start should run before attempt, cancel, failure or
 * success for the Paid variants to appear. Booster and bundle visibility events fire at most once
 * per instance, guarded by their own flags.
 */
package com.evtetec.android.features.syi.ga

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.capitalizeFirstLetter
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.util.toAdPrice
import com.evtetec.android.features.syi.util.toCapiMpAttributes
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.adjust.AdjustTracker
import nl.brisabex.android.utils.adobe.AdobeTracker
import nl.brisabex.android.utils.adobe.TraitsBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.utils.facebook.FbEventsTracker

class SyiTracker(
    model: Syi2Model,
    settings: Syi2Settings,
    categoryCache: CategoryCache,
    category: GAEventCategory,
    private val adjustTracker: AdjustTracker,
    private val adobeTracker: AdobeTracker,
    private val stringProvider: StringProvider,
    private val shouldUseFreeOrPaidInfix: Boolean,
    private val shouldSendStart: Boolean,
    private val fbEventsTracker: FbEventsTracker,
    mpTracker: MpAnalyticsTracker = MpAnalyticsTracker.get(),
) : BaseGaTracker(category, model, settings, categoryCache, mpTracker) {

    /**
     * Written only in start, from the form's paid flag; stays false until then, so the infix reads
     * "Free" before start is called.
     */
    private var isPaid: Boolean = false
    /**
     * Set after the first booster-shown event, so onBoosterShown sends it at most once per tracker
     * instance.
     */
    private var isTrackedBoosterShown: Boolean = false
    /**
     * Only PLUS and PREMIUM are tracked; for any other key the lookup returns null rather than
     * false, so bundleBecameVisible ignores it.
     */
    private val visibilityTrackedBundleKeys = mutableMapOf("PLUS" to false, "PREMIUM" to false)

    private val actionFeatureBegin: String = "FeatureAdBegin"
    private val actionFeatureCancel: String = "FeatureAdCancel"
    private val actionFeatureAttempt: String = "FeatureAdAttempt"
    private val actionFeatureSuccess: String = "FeatureAdSuccess"
    private val actionDescriptionKeywordClick: String = "AdDescriptionKeywordClick"

    /**
     * These getters are recomputed on every read, so they pick up isPaid as changed by start.
     * Example: with a tracking label of "X", the infix enabled and a paid form, this gives
     * "XPaidAttempt"; actionBegin never gets the infix.
     */
    private val actionAttempt: String
        get() = category.labelForTracking + freeOrPaid + "Attempt"
    private val actionBegin: String
        get() = category.labelForTracking + "Begin"
    private val actionCancel: String
        get() = category.labelForTracking + freeOrPaid + "Cancel"
    private val actionCategoryCancel: String
        get() = category.labelForTracking + freeOrPaid + "CancelCategory"
    private val actionFail: String
        get() = category.labelForTracking + freeOrPaid + "Fail"
    private val actionStart: String
        get() = category.labelForTracking + freeOrPaid + "Start"
    private val actionSuccess: String
        get() = category.labelForTracking + freeOrPaid + "Success"

    /**
     * Empty when shouldUseFreeOrPaidInfix is false, which collapses names such as "XFreeCancel" to
     * "XCancel".
     */
    private val freeOrPaid: String
        get() = if (shouldUseFreeOrPaidInfix) {
            if (isPaid) {
                "Paid"
            } else {
                "Free"
            }
        } else {
            ""
        }

    /**
     * Does nothing if the model has no urn or its category is not cached; if the live data holds
     * no value, a null price and null attributes are passed on.
     */
    private fun trackFbEvent() {
        val urn = model.urn ?: return

        categoryCache.getCachedCategory(model.categoryId)?.let { category ->
            val syiData = model.asLiveData().value
            val capiAttributes = syiData?.toCapiMpAttributes()
            val adPrice = syiData?.toAdPrice()

            fbEventsTracker.trackSYI(urn, category, adPrice, capiAttributes)
        }
    }

    fun addPictureFromSyiForm() {
        track("AddImageSyiStart")
    }

    /**
     * Becomes true only once both PLUS and PREMIUM have sent their shown event.
     */
    fun areAllBundleVisibilitiesTracked(): Boolean =
        visibilityTrackedBundleKeys.all { it.value }

    fun attempt() {
        track(actionAttempt)
    }

    fun barcodePromptShown() {
        track("BarcodeOnboardingShown")
    }

    fun begin() {
        track(actionBegin)
    }

    fun bundleBecameVisible(bundleKey: String) {
        // Uses == false so that unknown keys (null) and already tracked keys (true) both skip the
        // event.
        if (visibilityTrackedBundleKeys[bundleKey] == false) {
            // The label is normalised, so "PREMIUM" is sent as "Premium".
            track("FeatureAdShown", bundleKey.lowercase().capitalizeFirstLetter())
            // Marked after tracking, so later calls for the same key send nothing.
            visibilityTrackedBundleKeys[bundleKey] = true
        }
    }

    fun cancel() {
        track(actionCancel)
    }

    fun categoryCancel() {
        track(actionCategoryCancel)
    }

    fun clickPictureSyi(index: Int) {
        track("ClickImageSYI", index.toString())
    }

    fun descriptionKeywordClick(text: String) {
        track(actionDescriptionKeywordClick, text)
    }

    fun failure(label: String? = null) {
        track(actionFail, label)
    }

    /**
     * An empty set sends no event. Otherwise the features are joined in the set's iteration order,
     * so {"a","b"} gives the label "a,b".
     */
    fun featureAttempt(features: Set<String>) {
        if (features.isEmpty()) {
            return
        }
        val label: String = features.joinToString(",")
        track(actionFeatureAttempt, label)
    }

    fun featureBegin(feature: String) {
        track(actionFeatureBegin, feature)
    }

    fun featureCancel(feature: String) {
        track(actionFeatureCancel, feature)
    }

    /**
     * Same rules as featureAttempt: nothing is sent for an empty set, otherwise a comma-joined
     * label.
     */
    fun featureSuccess(features: Set<String>) {
        if (features.isEmpty()) {
            return
        }
        val label: String = features.joinToString(",")
        track(actionFeatureSuccess, label)
    }

    fun imageAddedFromFormViaCamera() {
        track(ACTION_ADD_IMAGE_FROM_FORM_SUCCESS, LABEL_CAMERA)
    }

    fun imageAddedFromFormViaGallery() {
        track(ACTION_ADD_IMAGE_FROM_FORM_SUCCESS, LABEL_GALLERY)
    }

    fun imageAddedFromPicturesViaCamera() {
        track(ACTION_ADD_IMAGE_FROM_PICTURES_SUCCESS, LABEL_CAMERA)
    }

    fun imageAddedFromPicturesViaGallery() {
        track(ACTION_ADD_IMAGE_FROM_PICTURES_SUCCESS, LABEL_GALLERY)
    }

    fun noBarcodeSelect() {
        track("NoBarcodeSelected")
    }

    fun onBoosterSelected() {
        track("BoosterAdBegin")
    }

    fun onBoosterShown() {
        // The flag check makes repeated shows of the booster report only once.
        if (!isTrackedBoosterShown) {
            track("BoosterAdShown")
            isTrackedBoosterShown = true
        }
    }

    fun onBoosterUnselected() {
        track("BoosterAdCancel")
    }

    fun postNlBegin() {
        track("PNLBegin")
    }

    fun postNlCancel() {
        track("PNLCancel")
    }

    fun postNlSelect() {
        track("PNLSelect")
    }

    fun postNlSuccess(product: String) {
        track("PNLSuccess", product)
    }

    fun priceSuggestionsClick() {
        track("AdPriceSuggestion", "AdPriceSuggestionViewed")
    }

    fun removePictureFromSyiForm(index: Int) {
        track("DeleteImageSyi", index.toString())
    }

    fun reorderPicturesFromSyiForm() {
        track("ReorderImageSyiDone")
    }

    fun scanBarcodeClick() {
        track("ScanBarcodeButtonPressed")
    }

    fun scanBarcodeSelect() {
        track("ScanBarcodeSelected")
    }

    fun start(data: Syi2Data) {
        // A null form counts as free, and the start label falls back to category id 0. isPaid is
        // updated even when shouldSendStart suppresses the event.
        isPaid = data.form?.isPaid == true
        if (shouldSendStart) {
            track(actionStart, (data.form?.categoryId ?: 0).toString())
        }
    }

    fun success() {
        (model.price ?: 0).let {
            setCd(CustomDimension.AD_ASKING_PRICE, it.toString())
        }
        setCd(CustomDimension.AD_PRICE_TYPE, PriceType.byId(model.priceType).name)
        setCd(CustomDimension.AD_IMAGE_COUNT, model.pictures.size.toString())
        // A null description is recorded as length 0.
        setCd(CustomDimension.AD_DESCRIPTION_LENGTH, (model.mainDescription ?: "").length.toString())
        // Picks the paid or free metric, Adjust token and Adobe intent event together; Adjust gets
        // an empty urn when the model has none.
        if (isPaid) {
            setMetric(CustomMetric.PostAdPaidSuccess, CustomMetric.DEFAULT_VALUE.toFloat())
            adjustTracker.trackSYIEvent(
                stringProvider.getTranslatedString(R.string.postAdPaidSuccessEventToken),
                model.urn ?: "",
            )
            adobeTracker.track(TraitsBuilder.IntentEvent.SYI_PAID, true)
        } else {
            setMetric(CustomMetric.PostAdFreeSuccess, CustomMetric.DEFAULT_VALUE.toFloat())
            adjustTracker.trackSYIEvent(
                stringProvider.getTranslatedString(R.string.postAdFreeSuccessEventToken),
                model.urn ?: "",
            )
            adobeTracker.track(TraitsBuilder.IntentEvent.SYI_FREE, true)
        }
        // The custom dimensions and the metric are set before this success event is sent; the
        // action name carries the infix chosen at start.
        track(actionSuccess)

        // Runs last, after the success event; it may send nothing if the urn or the cached
        // category is missing.
        trackFbEvent()
    }

    /**
     * Action and label names shared by the four image-added methods, which combine form or
     * pictures with camera or gallery.
     */
    companion object {
        private const val ACTION_ADD_IMAGE_FROM_FORM_SUCCESS: String = "AddImageSyiSuccess"
        private const val ACTION_ADD_IMAGE_FROM_PICTURES_SUCCESS: String = "AddImagePicturesSuccess"
        private const val LABEL_CAMERA: String = "Camera"
        private const val LABEL_GALLERY: String = "Gallery"
    }
}
