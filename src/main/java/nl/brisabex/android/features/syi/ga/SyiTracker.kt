/*
 * Records analytics events for the ad-posting flow. Each public method sends one event through the
 * inherited track or trackPageView. Most flow action names are built from
 * category.labelForTracking plus an optional Free/Paid infix, while the booster, PNL, picture,
 * barcode and feature events use fixed names. start should run first, because it sets isPaid, and
 * that flag chooses the infix and also which metric, adjustTracker token and adobeTracker intent
 * success sends. After its own event, success also hands the posted ad to fbEventsTracker.
 */
package nl.brisabex.android.features.syi.ga

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.CustomMetric
import com.evtetec.android.tracking.GAEventCategory
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.Syi2Settings
import nl.brisabex.android.features.syi.price.PriceType
import nl.brisabex.android.features.syi.util.toAdPrice
import nl.brisabex.android.features.syi.util.toCapiMpAttributes
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.adjust.AdjustTracker
import nl.brisabex.android.utils.adobe.AdobeTracker
import nl.brisabex.android.utils.adobe.TraitsBuilder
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
    private val fbEventsTracker: FbEventsTracker
) : BaseGaTracker(category, model, settings, categoryCache) {

    /**
     * Stays false until start runs, and nothing else changes it, so events sent before start use
     * the Free infix.
     */
    private var isPaid = false

    private val actionFeatureBegin = "FeatureAdBegin"
    private val actionFeatureCancel = "FeatureAdCancel"
    private val actionFeatureAttempt = "FeatureAdAttempt"
    private val actionFeatureSuccess = "FeatureAdSuccess"
    private val actionDescriptionKeywordClick = "AdDescriptionKeywordClick"

    fun start(data: Syi2Data) {
        // A missing form, or a null isPaid, counts as free.
        isPaid = data.form?.isPaid == true
        if (shouldSendStart) {
            // The label is the form's category id, or "0" when the form or its id is null. isPaid
            // is set even when shouldSendStart suppresses this event.
            track(actionStart, (data.form?.categoryId ?: 0).toString())
        }
    }

    fun begin() {
        track(actionBegin)
    }

    fun attempt() {
        track(actionAttempt)
    }

    fun success() {
        // A null price is recorded as "0". Concatenating with "" turns the number into a string.
        setCd(CustomDimension.AD_ASKING_PRICE, "" + (model.price ?: 0))
        setCd(CustomDimension.AD_PRICE_TYPE, PriceType.byId(model.priceType).name)
        setCd(CustomDimension.AD_IMAGE_COUNT, model.pictures.size.toString())
        // A null description is recorded as length 0.
        setCd(CustomDimension.AD_DESCRIPTION_LENGTH, (model.mainDescription ?: "").length.toString())

        // isPaid, as set by start, chooses the metric, the translated adjustTracker token and the
        // adobeTracker intent, so the paid and free branches never both run.
        if (isPaid) {
            setMetric(CustomMetric.PostAdPaidSuccess, CustomMetric.defaultValue.toFloat())
            adjustTracker.trackSYIEvent(
                stringProvider.getTranslatedString(R.string.postAdPaidSuccessEventToken),
                model.urn ?: ""
            )
            adobeTracker.track(TraitsBuilder.IntentEvent.SYI_PAID, true)
        } else {
            setMetric(CustomMetric.PostAdFreeSuccess, CustomMetric.defaultValue.toFloat())
            adjustTracker.trackSYIEvent(
                stringProvider.getTranslatedString(R.string.postAdFreeSuccessEventToken),
                model.urn ?: ""
            )
            adobeTracker.track(TraitsBuilder.IntentEvent.SYI_FREE, true)
        }

        track(actionSuccess)
        trackFbEvent()
    }

    fun cancel() {
        track(actionCancel)
    }

    fun failure(label: String? = null) {
        track(actionFail, label)
    }

    fun categoryCancel() {
        track(actionCategoryCancel)
    }

    /**
     * These getters are evaluated at each call, so they reflect the current isPaid. For example,
     * with labelForTracking "X", the infix enabled and a paid form, this gives "XPaidAttempt";
     * with the infix disabled it gives "XAttempt".
     */
    private val actionAttempt: String
        get() = category.labelForTracking + getFreeOrPaid() + "Attempt"

    /**
     * Unlike the other flow actions, begin never carries the Free/Paid infix.
     */
    private val actionBegin: String
        get() = category.labelForTracking + "Begin"

    private val actionCancel: String
        get() = category.labelForTracking + getFreeOrPaid() + "Cancel"

    private val actionCategoryCancel: String
        get() = category.labelForTracking + getFreeOrPaid() + "CancelCategory"

    private val actionFail: String
        get() = category.labelForTracking + getFreeOrPaid() + "Fail"

    private val actionStart: String
        get() = category.labelForTracking + getFreeOrPaid() + "Start"

    private val actionSuccess: String
        get() = category.labelForTracking + getFreeOrPaid() + "Success"

    /**
     * Returns an empty string when shouldUseFreeOrPaidInfix is false; otherwise it returns "Paid"
     * or "Free" according to isPaid.
     */
    private fun getFreeOrPaid() = if (!shouldUseFreeOrPaidInfix) ""
    else (if (isPaid) "Paid" else "Free")

    fun onBoosterSelected() {
        track("BoosterAdBegin")
    }

    /**
     * Guards onBoosterShown so that BoosterAdShown is sent at most once for each tracker instance;
     * later calls send nothing.
     */
    private var isTrackedBoosterShown = false

    fun onBoosterShown() {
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

    fun postNlSelect() {
        track("PNLSelect")
    }

    fun postNlSuccess(product: String) {
        track("PNLSuccess", product)
    }

    fun postNlCancel() {
        track("PNLCancel")
    }

    fun addPictureFromSyiForm() {
        track("AddImageSyiStart")
    }

    fun imageAddedFromFormViaGallery() {
        track(ACTION_ADD_IMAGE_FROM_FORM_SUCCESS, LABEL_GALLERY)
    }

    fun imageAddedFromFormViaCamera() {
        track(ACTION_ADD_IMAGE_FROM_FORM_SUCCESS, LABEL_CAMERA)
    }

    /**
     * The removed picture's index is sent as the event label.
     */
    fun removePictureFromSyiForm(index: Int) {
        track("DeleteImageSyi", index.toString())
    }

    fun priceSuggestionsClick() {
        track("AdPriceSuggestion", "AdPriceSuggestionViewed")
    }

    fun addPictureFromPicturesEditing() {
        track("AddImagePicturesStart")
    }

    fun imageAddedFromPicturesViaGallery() {
        track(ACTION_ADD_IMAGE_FROM_PICTURES_SUCCESS, LABEL_GALLERY)
    }

    fun imageAddedFromPicturesViaCamera() {
        track(ACTION_ADD_IMAGE_FROM_PICTURES_SUCCESS, LABEL_CAMERA)
    }

    fun removePictureFromPicturesEditing(index: Int) {
        track("DeleteImagePictures", index.toString())
    }

    fun reorderPicturesFromPicturesEditing() {
        track("ReorderImagePicturesDone")
    }

    private fun trackFbEvent() {
        // Sends nothing when the model has no urn or when its category is not in the cache.
        val urn = model.urn ?: return
        val category = categoryCache.getCachedCategory(model.categoryId) ?: return
        // Reads the current LiveData value, which may be null; in that case price and extraInfo
        // are passed as null.
        val data = model.asLiveData().value
        val extraInfo = data?.toCapiMpAttributes()
        val price = data?.toAdPrice()
        fbEventsTracker.trackSYI(urn, category, price, extraInfo)
    }

    fun barcodePromptShown() {
        track("BarcodeOnboardingShown")
    }

    fun scanBarcodeClick() {
        track("ScanBarcodeButtonPressed")
    }

    fun scanBarcodeSelect() {
        track("ScanBarcodeSelected")
    }

    fun noBarcodeSelect() {
        track("NoBarcodeSelected")
    }

    fun pageViewPicturesEditing() {
        trackPageView("PicturesEditing", "PicturesEditing")
    }

    /**
     * The feature name is sent as the label, and the action name is the same for every feature.
     */
    fun featureBegin(feature: String) {
        track(actionFeatureBegin, feature)
    }

    fun featureCancel(feature: String) {
        track(actionFeatureCancel, feature)
    }

    fun featureAttempt(features: Set<String>) {
        // An empty set sends no event. Otherwise the label joins the set in its iteration order,
        // so {"a", "b"} gives "a,b".
        if (features.isEmpty()) {
            return
        }
        val featuresString = features.joinToString(",")
        track(actionFeatureAttempt, featuresString)
    }

    fun featureSuccess(features: Set<String>) {
        // Follows the same rule as featureAttempt: nothing is sent for an empty set, and the label
        // is comma-joined.
        if (features.isEmpty()) {
            return
        }
        val featuresString = features.joinToString(",")
        track(actionFeatureSuccess, featuresString)
    }

    fun descriptionKeywordClick(text: String) {
        // The clicked text is sent unchanged as the label.
        track(actionDescriptionKeywordClick, text)
    }

    companion object {
        /**
         * The gallery and camera variants share one action name per screen and differ only in
         * their label.
         */
        private const val ACTION_ADD_IMAGE_FROM_FORM_SUCCESS = "AddImageSyiSuccess"
        private const val ACTION_ADD_IMAGE_FROM_PICTURES_SUCCESS = "AddImagePicturesSuccess"
        private const val LABEL_CAMERA = "Camera"
        private const val LABEL_GALLERY = "Gallery"
    }
}
