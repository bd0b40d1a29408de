/*
 * Loads the SMB bundles offered to one user, turns the repository response into display-ready card
 * models, and drives the ordering flow from those cards. The bundles LiveData first emits a
 * loading state, then follows the repository source and maps each API result through
 * mapBundlesToUiModel. showSocialProof is derived from that same stream. placeBundleOrder runs in
 * the view model's coroutine scope: it shows the loading flag around the repository call, then
 * publishes either the order info or a translated error. onBackPressed only logs an analytics
 * event, and seeExtras logs one and also posts the chosen bundle for the view.
 */
package nl.brisabex.android.features.smbbundles.view.bundles.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import nl.brisabex.android.capi.json.OrderInfoResponse
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.networking.ApiEmptyResponse
import com.evtetec.android.networking.ApiErrorResponse
import com.evtetec.android.networking.ApiSuccessResponse
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import nl.brisabex.android.features.smbbundles.domain.SmbBundlesRepo
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleFeatureType
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleFeatureUiModel
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleType

import unnamed.Icons
import unnamed.PriceFormatter
import unnamed.R
import unnamed.SmbBundleUiModel
import unnamed.SmbBundlesResponse
import unnamed.SocialProofUiMapper
import unnamed.padWithWhiteSpace

/**
 * userId is used only inside the bundles LiveData block, so the other members do not depend on it.
 */
class SmbBundlesViewModel(userId: String,
                          private val repo: SmbBundlesRepo,
                          private val stringProvider: StringProvider,
                          private val analyticsTracker: AnalyticsTracker,
                          socialProofUiMapper: SocialProofUiMapper) : ScopedViewModel() {
    /**
     * The builder block runs once the LiveData gets an active observer. Emitting loading with an
     * empty list lets the view show progress before the repository answers.
     */
    private val _bundlesUiModel : LiveData<Resource<List<SmbBundleUiModel>>> = androidx.lifecycle.liveData {
        emit(Resource.loading(listOf()))
        // Each API variant becomes a Resource. A success goes through mapBundlesToUiModel, an
        // empty response counts as success with no bundles, and an error keeps only its message.
        val transformation = repo.getAvailableSmbBundles(userId).map {
            when(it) {
                is ApiSuccessResponse -> Resource.success(mapBundlesToUiModel(it.body))
                is ApiErrorResponse -> Resource.error(it.errorMessage)
                is ApiEmptyResponse -> Resource.success(listOf())
            }
        }
        // emitSource keeps forwarding every later value of the mapped repository LiveData, not
        // only the first.
        emitSource(transformation)
    }

    val bundlesUiModel : LiveData<Resource<List<SmbBundleUiModel>>>
        get() = _bundlesUiModel

    /**
     * This holds the last order info; as a MutableLiveData it is delivered again to any observer
     * that subscribes later.
     */
    private val _paymentTriggerState = MutableLiveData<OrderInfoResponse>()
    val paymentTriggerState: LiveData<OrderInfoResponse>
        get() = _paymentTriggerState

    private val _paymentErrorTriggerState = SingleLiveEvent<String>()
    val paymentErrorTriggerState: LiveData<String>
        get() = _paymentErrorTriggerState

    /**
     * Set to true before the order call and to false on success or error. It stays true if the
     * repository reports any other status.
     */
    private val _paymentLoadingVisibility = MutableLiveData<Boolean>()
    val paymentLoadingVisibility: LiveData<Boolean>
        get() = _paymentLoadingVisibility

    private val _extrasTriggerState = MutableLiveData<SmbBundleUiModel>()
    val extrasTriggerState: LiveData<SmbBundleUiModel>
        get() = _extrasTriggerState

    /**
     * Builds one card per bundle in response order and returns an empty list when bundles is null.
     * bundleType must equal a SmbBundleType constant name, otherwise valueOf throws.
     */
    fun mapBundlesToUiModel(response: SmbBundlesResponse): List<SmbBundleUiModel> {
        return arrayListOf<SmbBundleUiModel>().apply {
            response.bundles?.forEach {
                if(it.bundleType != null && it.originalPrice != null) { // Bundles without type or price are skipped
                    val bundleType = SmbBundleType.valueOf(it.bundleType)

                    val (title, icon) = when(bundleType) {
                        SmbBundleType.BASIC -> stringProvider.getTranslatedString(R.string.smbBundleTypeBasic) to Icons.Drawables.plane_paper
                        SmbBundleType.PLUS -> stringProvider.getTranslatedString(R.string.smbBundleTypePlus) to Icons.Drawables.plane
                    }

                    // fullPrice is always filled in, while price and discount are only set on the
                    // discounted branch below.
                    val isDiscounted = it.effectivePrice != null
                    val fullPrice = PriceFormatter.centsToEuroString(it.originalPrice).padWithWhiteSpace()

                    val tagline : String?
                    val price: String?
                    val discount: String?
                    val textColor: Int

                    // A card counts as discounted only when an effective price exists and differs
                    // from the original. Equal prices fall to the else branch and show just the
                    // full price.
                    if (isDiscounted && it.originalPrice != it.effectivePrice) { // Effective price may not be null here (or exception will be thrown)
                        textColor = R.color.smbBundlesGreen
                        // Dividing in floating point keeps fractions before rounding. For example,
                        // 1000 original and 667 effective gives 333 * 100 / 1000 = 33.3, which
                        // rounds to 33.
                        val discountPercentage = ((it.originalPrice-it.effectivePrice!!) * 100f / it.originalPrice).roundToInt()
                        discount = stringProvider.getTranslatedString(R.string.smbBundleCardDiscount, discountPercentage)
                        price = PriceFormatter.centsToEuroString(it.effectivePrice)

                        // When duration is null, getPeriod returns null and the card has no
                        // tagline.
                        tagline = getPeriod(it.duration)?.let { period -> stringProvider.getTranslatedQuantityString(R.plurals.smbBundleCardPeriodWithDiscount, period)
                        }
                    } else {
                        textColor = R.color.textAndIcons
                        tagline = getPeriod(it.duration)?.let { period -> stringProvider.getTranslatedQuantityString(R.plurals.smbBundleCardPeriod, period)
                        }
                        price = null
                        discount = null
                    }

                    val selectButton : String
                    val selectButtonEnabled : Boolean

                    // Only an explicit false enables the button. Both true and null give the
                    // inactive label with the button disabled.
                    if(it.activeForUser == false) {
                        selectButton = stringProvider.getTranslatedString(R.string.smbBundleCardSelectButton, title)
                        selectButtonEnabled = true
                    } else {
                        selectButton = stringProvider.getTranslatedString(R.string.smbBundleCardSelectButtonInactive)
                        selectButtonEnabled = false
                    }

                    val features = arrayListOf<SmbBundleFeatureUiModel>()

                    // With a null features list, no rows are added and featuresEnabledCount is 0.
                    // Otherwise every static entry is added in list order and marked available
                    // when the response lists its type string.
                    it.features?.let { featureList ->
                        DISPLAYABLE_FEATURES_IN_ORDER.forEach { data ->
                            features.add(SmbBundleFeatureUiModel(
                                featureType = data.type,
                                available = featureList.any { data.type.type == it.featureType } || data.type == SmbBundleFeatureType.SELLER_PAGE, // seller page is always available
                                detailImage = data.detailImage,
                                detailTitle = stringProvider.getTranslatedString(data.detailTitle),
                                detailDescription = stringProvider.getTranslatedString(data.detailDescription),
                                plus = data.plus
                            ))
                        }
                    }

                    // For example, a response listing only the verified-seller and microtip types
                    // yields 3 available rows: those two plus the seller page, which is always
                    // counted.
                    val featuresEnabledCount = features.count { it.available }

                    val descriptionStringRes: Int = when (bundleType) {
                        SmbBundleType.BASIC -> R.string.smbBundleCardBasicDescription
                        SmbBundleType.PLUS -> R.string.smbBundleCardPlusDescription
                    }

                    // The available-row count is passed as the format argument of the
                    // type-specific description.
                    val description = stringProvider.getTranslatedString(descriptionStringRes, featuresEnabledCount)

                    this.add(SmbBundleUiModel(
                        bundleType, title, icon, description, discount , fullPrice, price, tagline, textColor, selectButton, selectButtonEnabled, features)
                    )
                }
            }
        }
    }

    /**
     * Recomputed by the mapper whenever bundlesUiModel emits, including the loading and error
     * states.
     */
    val showSocialProof = bundlesUiModel.mapWithUiMapper(socialProofUiMapper)

    /**
     * Holds the fixed resources for one feature row; only availability comes from the response.
     */
    private data class StaticFeatureData(
        val type: SmbBundleFeatureType,
        val detailImage: Int,
        val detailTitle: Int,
        val detailDescription: Int,
        val plus: Boolean
    )

    companion object {
        // List order sets row order on every card. The last flag is copied into the row's plus
        // field.
        private val DISPLAYABLE_FEATURES_IN_ORDER = listOf(
            StaticFeatureData(
                type = SmbBundleFeatureType.VERIFIED_SELLER,
                R.drawable.smb_bundle_feature_verified,
                R.string.smbBundleFeatureVerifiedSellerTitle,
                R.string.smbBundleFeatureVerifiedDescription,
                false
            ),
            StaticFeatureData(
                type = SmbBundleFeatureType.SELLER_PAGE,
                R.drawable.smb_bundle_feature_seller_page,
                R.string.smbBundleFeatureSellerProfileTitle,
                R.string.smbBundleFeatureSellerProfileDescription,
                false
            ),
            StaticFeatureData(
                type = SmbBundleFeatureType.EXTRA_IMAGES_SNIPPET,
                R.drawable.smb_bundle_feature_images_snippet,
                R.string.smbBundleFeatureImagesSnippetTitle,
                R.string.smbBundleFeatureImagesSnippetDescription,
                false
            ),
            StaticFeatureData(
                type = SmbBundleFeatureType.MICROTIP,
                R.drawable.smb_bundle_feature_microtip,
                R.string.smbBundleFeatureMicrotipTitle,
                R.string.smbBundleFeatureMicrotipDescription,
                true
            ),
            StaticFeatureData(
                type = SmbBundleFeatureType.IMAGES_GALLERY,
                R.drawable.smb_bundle_feature_gallery,
                R.string.smbBundleFeatureGalleryTitle,
                R.string.smbBundleFeatureGalleryDescription,
                true
            )
        )
    }

    /**
     * Integer division truncates, so 30 gives 4 and 6 gives 0. A null input stays null.
     */
    private fun getPeriod(integer: Int?) = integer?.div(7)

    /**
     * Logs the cancel event with no label; navigation is left to the caller.
     */
    fun onBackPressed() {
        analyticsTracker.sendEvent(
            GAEventCategory.SMB_BUNDLE,
            GoogleAnalyticsEvents.SMB_BUNDLE_CANCEL.value,
            null
        )
    }

    /**
     * Runs in the ScopedViewModel scope and returns the Job so callers can track or cancel it. The
     * analytics event is sent before the repository call.
     */
    fun placeBundleOrder(bundleType: SmbBundleType): Job = launch {
        analyticsTracker.sendEvent(
            GAEventCategory.SMB_BUNDLE,
            GoogleAnalyticsEvents.SMB_BUNDLE_SELECT.value,
            bundleType.type)
        // Shown before the suspend call so the view reflects the pending order while the call
        // runs.
        _paymentLoadingVisibility.value = true
        val placeOrderResponse = repo.createBundleOrder(bundleType.type)
        when(placeOrderResponse.status) {
            ResourceStatus.SUCCESS -> {
                // On a success with null data, no payment trigger fires, but the loader is still
                // hidden.
                placeOrderResponse.data?.let { _paymentTriggerState.value = it }
                _paymentLoadingVisibility.value = false
            }
            ResourceStatus.ERROR -> {
                // Any error shows the same generic translated message; the repository's own
                // message is not used.
                _paymentErrorTriggerState.value = stringProvider.getTranslatedString(R.string.somethingWentWrongTryAgain)
                _paymentLoadingVisibility.value = false
            }
            else -> {}
        } // Nothing to do for loading
    }

    fun seeExtras(bundle: SmbBundleUiModel) {
        analyticsTracker.sendEvent(
            GAEventCategory.SMB_BUNDLE,
            GoogleAnalyticsEvents.SMB_BUNDLE_SEE_EXTRAS.value,
            bundle.bundleType.type
        )
        // postValue hands the bundle to the main thread asynchronously, so this can be called from
        // any thread. If posts come quickly one after another, only the last value is delivered.
        _extrasTriggerState.postValue(bundle)
    }
}
