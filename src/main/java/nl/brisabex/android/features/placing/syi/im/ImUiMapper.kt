/*
 * Turns an ImDataModel snapshot into the screen's ViewState, one widget state per field, each
 * computed from the same model. Shared logic here decides visibility from the network status,
 * image recognition progress and the presence of ads, car details and price. Subclasses supply the
 * category-specific parts: tags, price, car details, ad fields and the empty and error actions.
 * The companion picks the subclass from the cached category and a feature matrix flag. The
 * isImExcludedCategoriesEnabled flag switches the ads and network widgets between two rule sets, A
 * and B.
 */
package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.R
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.SyiSelectedAttribute
import nl.brisabex.android.datamodel.iconOrParentIcon
import nl.brisabex.android.features.placing.syi.im.tags.TagsInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.AdsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImCarDetailsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImGenericInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImNetworkWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPicturesWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImProductInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImageRecognitionAnimationWidget
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.isCarsCategory

/**
 * This class maps DataModel class into specific states of the screen, depending on its content.
 *
 * We create it with factory methods instead of the constructor,
 * because depending on what kind of state we need to return we create a different subclass of this class.
 *
 */
@Suppress("TooManyFunctions")
abstract class ImUiMapper(
    protected val stringProvider: StringProvider,
    private val categoryCache: CategoryCache,
    protected val isImExcludedCategoriesEnabled: Boolean,
) {

    /**
     * Builds the whole screen in one pass from a single model, so each new model needs another
     * call to map rather than a partial update of the previous ViewState.
     */
    fun map(model: ImDataModel): ViewState = ViewState(
        imagesViewState = getImagesViewState(model),
        tagsInfoViewState = getTagsViewState(model),
        genericInfoViewState = getGenericInfoViewState(model),
        priceViewState = getPriceViewState(model),
        carViewState = getCarViewState(model),
        adsViewState = getAdsViewState(model),
        syiButtonState = getSyiButtonState(model),
        networkViewState = getNetworkViewState(model),
        recognitionAnimationState = getImageRecognitionAnimationViewState(model),
        showHowto = shouldShowHowtoPopup(model),
        shouldCloseAfterCancel = shouldCloseAfterCancel(model),
        shouldShowSkipMenu = shouldShowSkipMenu(model),
        productInfoViewState = getProductInfoState(model),
    )

    /**
     * Supplied by the subclass; shouldShowTags below is the shared condition: the first image has
     * an id, there is no network error and the category is not excluded. The howto popup also uses
     * that condition.
     */
    protected abstract fun getTagsViewState(model: ImDataModel): TagsInfoWidget.ViewState?

    protected fun shouldShowTags(model: ImDataModel) = !model.imageIsNotRecognizedYet() &&
        model.networkState?.status != ResourceStatus.ERROR &&
        !model.isCategoryExcluded

    /**
     * Returns null only when there is no category id. If the id is not in the cache, the widget is
     * still built, with a null icon, an empty first line and a null second line, through the
     * nullable MpCategory extensions.
     */
    private fun getGenericInfoViewState(model: ImDataModel): ImGenericInfoWidget.ViewState? {
        if (model.categoryId == null) return null

        val category = categoryCache.getCachedCategory(model.categoryId)

        // The widget is editable only after a successful load; while loading or after an error it
        // is shown read-only.
        val shouldShowWidget = model.networkState?.status == ResourceStatus.SUCCESS

        return ImGenericInfoWidget.ViewState(
            icon = category?.iconOrParentIcon,
            firstLine = category.extractFirstLine,
            secondLine = category.extractSecondLine,
            isEditable = shouldShowWidget,
            suggestedCategories = model.suggestedCategoriesLegacy ?: emptyList(),
            selectedCategoryId = category?.categoryId,
        )
    }

    protected abstract fun getPriceViewState(model: ImDataModel): ImPriceWidget.ViewState?

    private fun getAdsViewState(model: ImDataModel): AdsWidget.ViewState? = if (isImExcludedCategoriesEnabled) {
        // The B rules apply when the excluded categories flag is on; otherwise the A rules below
        // are used.
        getAdsViewStateB(model)
    } else {
        getAdsViewStateA(model)
    }

    /**
     * A rules: ads show only after SUCCESS, when the subclass allows similar ads, a price exists
     * and ads is non-null. An empty list passes here, unlike in the B rules.
     */
    private fun getAdsViewStateA(model: ImDataModel): AdsWidget.ViewState? {
        val shouldShowSimilarAds =
            model.networkState?.status == ResourceStatus.SUCCESS &&
                shouldShowSimilarAds &&
                !hasNoPrice(model) &&
                model.ads != null

        return if (shouldShowSimilarAds) {
            // The non-null assertion rests on the model.ads != null check above, and this path
            // never sets a header.
            AdsWidget.ViewState(model.ads!!, null)
        } else {
            null
        }
    }

    /**
     * B rules ignore shouldShowSimilarAds and the price, require a non-empty ads list, and pass
     * adsHeader through.
     */
    private fun getAdsViewStateB(model: ImDataModel): AdsWidget.ViewState? =
        if (model.networkState?.status == ResourceStatus.SUCCESS && !model.ads.isNullOrEmpty()) {
            AdsWidget.ViewState(ads = model.ads!!, adsHeader = model.adsHeader)
        } else {
            null
        }

    private fun getSyiButtonState(model: ImDataModel): ViewState.SyiButtonState {
        val adTitle = getSyiAdTitle(model)
        val adDescription = getSyiAdDescription(model)
        val attributes = getSyiAttributes(model)

        // The button is enabled with at least one image while not LOADING. A null networkState
        // gives a null status, which is not LOADING, so one image and no network state still
        // enables it.
        return ViewState.SyiButtonState(
            enabled = (model.images?.isNotEmpty() == true) && (model.networkState?.status != ResourceStatus.LOADING),
            data = model,
            syiAdTitle = adTitle,
            syiAdDescription = adDescription,
            syiAttributes = attributes,
            promptToStoreDrafts = isEnoughToStoreDraft(model),
        )
    }

    private fun getImageRecognitionAnimationViewState(model: ImDataModel): ImageRecognitionAnimationWidget.ViewState? {
        val isImageRecognitionInProgress = isImageRecognitionInProgress(model)

        if (!isImageRecognitionInProgress) return null

        // The cast holds because isImageRecognitionInProgress has just required data to be
        // LoadingType.ImageRecognition; the animation uses that loading type's uri.
        val currentLoadingType = model.networkState?.data as LoadingType.ImageRecognition

        return ImageRecognitionAnimationWidget.ViewState(currentLoadingType.uri)
    }

    /**
     * Null images map to an empty list, so the pictures widget is never null.
     */
    private fun getImagesViewState(model: ImDataModel): ImPicturesWidget.ViewState =
        ImPicturesWidget.ViewState(model.images?.map { it.uri } ?: emptyList())

    private fun getNetworkViewState(model: ImDataModel): ImNetworkWidget.ViewState? =
        if (isImExcludedCategoriesEnabled) {
            getNetworkViewStateB(model)
        } else {
            getNetworkViewStateA(model)
        }

    /**
     * When the excluded categories feature is disabled, this prevails
     */
    private fun getNetworkViewStateA(model: ImDataModel): ImNetworkWidget.ViewState? = when {
        // Cases are checked in order. SUCCESS with neither car details nor price gives the empty
        // state with the subclass action; SUCCESS with either one falls through to null.
        hasNoCarDetails(model) && hasNoPrice(model) && model.networkState?.status == ResourceStatus.SUCCESS ->
            ImNetworkWidget.ViewState(
                showLoadingIcon = false,
                title = model.noPriceContent?.heading,
                message = model.noPriceContent?.body,
                action = getEmptyStateAction(model),
            )

        // Loading caused by image recognition is left out here because the animation widget covers
        // it; in that case this widget is null.
        model.networkState?.status == ResourceStatus.LOADING && !isImageRecognitionInProgress(model) ->
            ImNetworkWidget.ViewState(
                showLoadingIcon = true,
                title = null,
                message = getLoadingMessage(model),
                action = null,
            )
        // If the network state has no message, the subclass errorMessage is shown under the fixed
        // network error title.
        model.networkState?.status == ResourceStatus.ERROR -> ImNetworkWidget.ViewState(
            showLoadingIcon = false,
            title = stringProvider.getTranslatedString(R.string.saleabilityNetworkErrorTitle),
            message = model.networkState?.message ?: errorMessage,
            action = getErrorStateAction(model),
        )

        else -> null
    }

    /**
     * When the excluded categories feature is enabled, this prevails
     */
    private fun getNetworkViewStateB(model: ImDataModel): ImNetworkWidget.ViewState? =
        if (!hasNoCarDetails(model) || !model.ads.isNullOrEmpty()) {
            // When car details or ads exist, a successful load hides this widget instead of
            // showing the no-price empty state. For example, SUCCESS with ads but no price and no
            // car details gives null here, while the A rules would show the empty state.
            if (model.networkState?.status == ResourceStatus.SUCCESS) {
                null
            } else {
                getNetworkViewStateA(model)
            }
        } else {
            // With neither car details nor ads, the B rules behave exactly like the A rules.
            getNetworkViewStateA(model)
        }

    private fun getLoadingMessage(model: ImDataModel) =
        stringProvider.getTranslatedString(
            if (model.imageIsNotRecognizedYet()) {
                // This message is used before the first image has an id; the other message is used
                // once it has one.
                R.string.saleabilityLoadingMessage
            } else {
                R.string.saleabilityLoadingMessageAfterPhotoUpload
            },
        )

    /**
     * The message we display if we fail to retrieve correct info.
     */
    protected abstract val errorMessage: String

    /**
     * The message we display on price widget. Legal text.
     */
    protected abstract val priceLegalText: String

    /**
     * The price to show.
     */
    protected abstract fun getPriceText(model: ImDataModel): String?

    /**
     * If after we load the new data model we should show similar ads or not.
     */
    protected abstract val shouldShowSimilarAds: Boolean
    protected abstract fun getCarViewState(model: ImDataModel): ImCarDetailsWidget.ViewState?

    /**
     * The title of the ad.
     */
    protected abstract fun getSyiAdTitle(model: ImDataModel): String?

    /**
     * The description of the ad.
     */
    protected abstract fun getSyiAdDescription(model: ImDataModel): String?

    /**
     * The other attributes for the ad, what to pre-populate.
     */
    protected abstract fun getSyiAttributes(model: ImDataModel): List<SyiSelectedAttribute>

    /**
     * Checks if there are not enough image recognized data
     */
    protected abstract fun hasNoCarDetails(model: ImDataModel): Boolean

    /**
     * Checks if there is no suggested price in extra information
     */
    protected abstract fun hasNoPrice(model: ImDataModel): Boolean

    /**
     * Checks whether it is enough data in model to store a draft
     */
    protected abstract fun isEnoughToStoreDraft(model: ImDataModel): Boolean

    /**
     * The next action shown when there are no car details and no price.
     */
    protected abstract fun getEmptyStateAction(model: ImDataModel): ImAction?

    /**
     * The next action shown after the failed data load.
     */
    protected abstract fun getErrorStateAction(model: ImDataModel): ImAction?

    /**
     * The state of ProductInfoWidget.
     */
    abstract fun getProductInfoState(model: ImDataModel): ImProductInfoWidget.ViewState?

    private fun isImageRecognitionInProgress(model: ImDataModel): Boolean =
        model.networkState?.status == ResourceStatus.LOADING &&
            model.networkState?.data is LoadingType.ImageRecognition

    /**
     * The screen should close on cancel when there are no images, whether the list is null or
     * empty.
     */
    private fun shouldCloseAfterCancel(model: ImDataModel) = model.images.isNullOrEmpty()

    private fun shouldShowHowtoPopup(model: ImDataModel): Boolean {
        // The howto popup needs both a successful load and the tag conditions, so it never shows
        // during loading or after an error.
        return model.networkState?.status == ResourceStatus.SUCCESS && shouldShowTags(model)
    }

    /**
     * The skip menu is offered only while image recognition is loading.
     */
    private fun shouldShowSkipMenu(model: ImDataModel) = isImageRecognitionInProgress(model)

    companion object {
        /**
         * Create the mapper with default values related to data model category.
         */
        fun getDefault(
            stringProvider: StringProvider,
            categoryCache: CategoryCache,
            featureMatrix: FeatureMatrix,
            isImExcludedCategoriesEnabled: Boolean,
        ) = get(
            stringProvider = stringProvider,
            categoryCache = categoryCache,
            categoryId = 0,
            featureMatrix = featureMatrix,
            isImExcludedCategoriesEnabled = isImExcludedCategoriesEnabled,
        )

        // A category id that is not in the cache falls back to NotCarUiMapper.
        fun get(
            stringProvider: StringProvider,
            categoryCache: CategoryCache,
            categoryId: Int,
            featureMatrix: FeatureMatrix,
            isImExcludedCategoriesEnabled: Boolean,
        ): ImUiMapper {
            val category = categoryCache.getCachedCategory(categoryId)
            // CarUiMapper is chosen only when the category is cached, is a cars category and
            // license plate detection is on; any other case gets NotCarUiMapper. getDefault passes
            // categoryId 0, so it gets CarUiMapper only if the cache holds a cars category under
            // that id.
            return if (category != null && category.isCarsCategory() && featureMatrix.hasLicensePlateDetection) {
                CarUiMapper(stringProvider, categoryCache, isImExcludedCategoriesEnabled)
            } else {
                NotCarUiMapper(stringProvider, categoryCache, isImExcludedCategoriesEnabled)
            }
        }
    }
}
