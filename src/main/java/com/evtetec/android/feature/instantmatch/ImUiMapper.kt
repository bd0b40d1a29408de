/*
 * Builds one ImViewState from an ImDataModel snapshot, deriving each widget's state from the
 * model's network status, images, ads and category. Subclasses supply the parts that differ:
 * price, car details, tags, product info, the SYI fields and the empty and error actions. This
 * class decides widget visibility from the network status. isImExcludedCategoriesEnabled switches
 * the ads and network widgets between two rule sets. The companion's get returns CarUiMapper only
 * for a cached cars category when license plate detection is configured, and NotCarUiMapper
 * otherwise.
 */
package com.evtetec.android.feature.instantmatch

import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.resource.ResourceStatus.ERROR
import com.evtetec.android.core.datamodel.resource.ResourceStatus.LOADING
import com.evtetec.android.core.datamodel.resource.ResourceStatus.SUCCESS
import com.evtetec.android.core.datamodel.syi.SyiSelectedAttribute
import com.evtetec.android.core.utils.category.CategoryCache
import com.evtetec.android.feature.instantmatch.config.ModuleConfig
import com.evtetec.android.feature.instantmatch.tags.TagsInfoWidget
import com.evtetec.android.feature.instantmatch.widgets.AdsWidget
import com.evtetec.android.feature.instantmatch.widgets.ImCarDetailsWidget
import com.evtetec.android.feature.instantmatch.widgets.ImGenericInfoWidget
import com.evtetec.android.feature.instantmatch.widgets.ImNetworkWidget
import com.evtetec.android.feature.instantmatch.widgets.ImPicturesWidget
import com.evtetec.android.feature.instantmatch.widgets.ImPriceWidget
import com.evtetec.android.feature.instantmatch.widgets.ImProductInfoWidget
import com.evtetec.android.feature.instantmatch.widgets.ImageRecognitionAnimationWidget
import unnamed.CategoryDrawableProvider
import unnamed.ResourceIds
import unnamed.StringProvider
import unnamed.isCarsCategory

/**
 * categoryCache is private and read only in getGenericInfoViewState. The other constructor values
 * are protected so subclasses can use them too.
 */
internal abstract class ImUiMapper(
    protected val stringProvider: StringProvider,
    private val categoryCache: CategoryCache,
    protected val isImExcludedCategoriesEnabled: Boolean,
    protected val categoryDrawableProvider: CategoryDrawableProvider,
) {
    /**
     * Every field is computed from the same model in a single call. The private extensions handle
     * the shared widgets, and the abstract getters fill in the subclass-specific ones.
     */
    @Suppress("ComplexMethod")
    fun map(model: ImDataModel): ImViewState =
        ImViewState(
            imagesViewState = model.getImagesViewState(),
            tagsViewState = getTagsViewState(model),
            genericInfoWidgetViewState = model.getGenericInfoViewState(),
            priceWidgetV2ViewState = getPriceViewState(model),
            carDetailsWidgetViewState = getCarViewState(model),
            adsWidgetViewState = model.getAdsViewState(),
            syiButtonViewState = model.getSyiButtonState(),
            networkWidgetViewState = model.getNetworkViewState(),
            imageRecognitionAnimationViewState = model.getImageRecognitionAnimationViewState(),
            isUserTagsOnboardingToolTipNeedToBeShown = model.shouldShowHowtoPopup(),
            isWarningContinuationDialogShown = model.shouldCloseAfterCancel(),
            isContinueInApiSkipMenuOptionInTopMenuVisible = model.shouldShowSkipMenu(),
            productInfoWidgetViewState = getProductInfoState(model),
        )

    protected abstract fun getCarViewState(model: ImDataModel): ImCarDetailsWidget.ViewState?

    abstract fun getProductInfoState(model: ImDataModel): ImProductInfoWidget.ViewState?

    protected abstract fun getPriceViewState(model: ImDataModel): ImPriceWidget.ViewState?

    protected abstract fun getEmptyStateAction(model: ImDataModel): StateAction?

    protected abstract fun getErrorStateAction(model: ImDataModel): StateAction?

    protected abstract fun hasNoCarDetails(model: ImDataModel): Boolean

    protected abstract fun getSyiAdTitle(model: ImDataModel): String?

    protected abstract fun getSyiAdDescription(model: ImDataModel): String?

    protected abstract fun getSyiAttributes(model: ImDataModel): List<SyiSelectedAttribute>

    /**
     * Its result becomes isStoreDraftEnabled on the SYI button state.
     */
    protected abstract fun isEnoughToStoreDraft(model: ImDataModel): Boolean

    protected abstract fun getTagsViewState(model: ImDataModel): TagsInfoWidget.ViewState?

    protected abstract fun hasNoPrice(model: ImDataModel): Boolean

    protected abstract fun getPriceText(model: ImDataModel): String?

    protected abstract val priceLegalText: String

    /**
     * Only getAdsViewStateA reads this. The excluded-categories path ignores it.
     */
    protected abstract val shouldShowSimilarAds: Boolean

    /**
     * Used as the error text when a network ERROR carries no message of its own.
     */
    protected abstract val errorMessage: String

    /**
     * True when the model has no images at all, whether the list is null or empty. It drives
     * isWarningContinuationDialogShown.
     */
    private fun ImDataModel.shouldCloseAfterCancel() =
        images == null || images.isEmpty()

    /**
     * The skip option is visible exactly while the image recognition load is running.
     */
    private fun ImDataModel.shouldShowSkipMenu(): Boolean =
        isImageRecognitionInProgress()

    /**
     * Needs a SUCCESS status as well as the tag rules. For example, LOADING gives false even when
     * shouldShowTags is true.
     */
    private fun ImDataModel.shouldShowHowtoPopup(): Boolean =
        networkState?.status == SUCCESS && shouldShowTags(this)

    /**
     * Only ERROR blocks tags on network grounds, so a null or LOADING status still passes. It is
     * protected so subclasses can reuse it.
     */
    protected fun shouldShowTags(model: ImDataModel): Boolean =
        !model.imageIsNotRecognizedYet() &&
            model.networkState?.status != ResourceStatus.ERROR &&
            !model.isCategoryExcluded

    /**
     * The flag picks rule set B, with headers and no price check. Without the flag, rule set A
     * applies.
     */
    private fun ImDataModel.getAdsViewState(): AdsWidget.ViewState? =
        if (isImExcludedCategoriesEnabled) {
            getAdsViewStateB()
        } else {
            getAdsViewStateA()
        }

    /**
     * A requires SUCCESS, shouldShowSimilarAds, a price and a non-null ads list. An empty list
     * still yields a state, and the header is always null here.
     */
    private fun ImDataModel.getAdsViewStateA(): AdsWidget.ViewState? =
        if (networkState?.status != SUCCESS) {
            null
        } else if (shouldShowSimilarAds && !hasNoPrice(this) && ads != null) {
            AdsWidget.ViewState(ads, adsHeader = null)
        } else {
            null
        }

    // With excluded categories enabled, any non-empty ads list is shown together with its header.
    private fun ImDataModel.getAdsViewStateB(): AdsWidget.ViewState? =
        when (networkState?.status) {
            SUCCESS -> {
                if (ads != null && ads.isNotEmpty()) {
                    AdsWidget.ViewState(ads = ads, adsHeader = adsHeader)
                } else {
                    null
                }
            }
            // These cases are listed explicitly instead of using else. The when stays exhaustive,
            // so adding a ResourceStatus value forces this branch to be revisited.
            ResourceStatus.LOADING,
            ResourceStatus.ERROR,
            null,
            -> {
                null
            }
        }

    /**
     * Returns null when categoryId is null. If the id is not cached, a state is still built with
     * isL1 false, category id 0 and no parent.
     */
    private fun ImDataModel.getGenericInfoViewState() = categoryId?.let {
        val category: MpCategory? = categoryCache.getCachedCategory(it)
        ImGenericInfoWidget.ViewState(
            logoDrawable = categoryDrawableProvider.getLogoDrawableResource(
                isL1 = category?.isL1() == true,
                categoryId = category?.categoryId ?: 0,
                parentCategoryId = category?.parentCategory?.categoryId,
            ),
            extractFirstLine = category.getExtractFirstLine(),
            extractSecondLine = category.getExtractSecondLine(),
            showExtrasInfo = networkState?.status == SUCCESS,
            extractsList = suggestedCategoriesLegacy ?: emptyList(),
            activeFeatureCategoryId = category?.categoryId,
        )
    }

    private fun ImDataModel.getNetworkViewState(): ImNetworkWidget.ViewState? =
        if (isImExcludedCategoriesEnabled) {
            getNetworkViewStateB()
        } else {
            getNetworkViewStateA()
        }

    /**
     * The first branch is the empty result: SUCCESS with neither car details nor price shows
     * noPriceContent's heading and body with the subclass's empty action. Otherwise the state
     * follows the status alone.
     */
    private fun ImDataModel.getNetworkViewStateA(): ImNetworkWidget.ViewState? =
        if (hasNoCarDetails(this) && hasNoPrice(this) && networkState?.status == SUCCESS) {
            ImNetworkWidget.ViewState(
                showAnimation = false,
                errorTitle = noPriceContent?.heading,
                errorMessage = noPriceContent?.body,
                errorButtonState = getEmptyStateAction(this),
            )
        } else {
            when (networkState?.status) {
                null, SUCCESS -> null
                LOADING -> {
                    // During image recognition getImageRecognitionAnimationViewState supplies the
                    // animation, so this widget stays hidden.
                    if (isImageRecognitionInProgress()) {
                        null
                    } else {
                        ImNetworkWidget.ViewState(
                            showAnimation = true,
                            errorTitle = null,
                            errorMessage = getLoadingMessage(),
                            errorButtonState = null,
                        )
                    }
                }
                // The title is always the translated network error title. The message prefers the
                // server's message over errorMessage.
                ERROR -> ImNetworkWidget.ViewState(
                    showAnimation = false,
                    errorTitle = stringProvider.getTranslatedString(ResourceIds.StringIds.saleabilityNetworkErrorTitle),
                    errorMessage = networkState?.message ?: errorMessage,
                    errorButtonState = getErrorStateAction(this),
                )
            }
        }

    // Without car details and ads the network widget falls back to the default state; otherwise it is hidden on success.
    private fun ImDataModel.getNetworkViewStateB(): ImNetworkWidget.ViewState? =
        if (!hasNoCarDetails(this) || !ads.orEmpty().isEmpty()) {
            when (networkState?.status) {
                SUCCESS -> null
                null, LOADING, ERROR -> getNetworkViewStateA()
            }
        } else {
            getNetworkViewStateA()
        }

    /**
     * The text depends on whether image recognition has finished yet.
     */
    private fun ImDataModel.getLoadingMessage(): String {
        val loadingMessage = if (imageIsNotRecognizedYet()) {
            ResourceIds.StringIds.saleabilityLoadingMessage
        } else {
            ResourceIds.StringIds.saleabilityLoadingMessageAfterPhotoUpload
        }
        return stringProvider.getTranslatedString(loadingMessage)
    }

    /**
     * The button is visible with at least one image unless status is LOADING, so ERROR and null
     * still show it. The whole model is passed along with the derived SYI fields.
     */
    private fun ImDataModel.getSyiButtonState() = ImViewState.SyiButtonViewState(
        isVisible = images.orEmpty().isNotEmpty() && networkState?.status != ResourceStatus.LOADING,
        imDataModel = this,
        title = getSyiAdTitle(this),
        description = getSyiAdDescription(this),
        ads = getSyiAttributes(this),
        isStoreDraftEnabled = isEnoughToStoreDraft(this),
    )

    /**
     * A null image list maps to an empty uri list.
     */
    private fun ImDataModel.getImagesViewState() =
        ImPicturesWidget.ViewState(
            imageUris = images?.map { it.uri }.orEmpty(),
        )

    private fun ImDataModel.getImageRecognitionAnimationViewState() =
        if (isImageRecognitionInProgress()) {
            ImageRecognitionAnimationWidget.ViewState(
                (networkState?.data as LoadingType.ImageRecognition).uri,
            )
        } else {
            null
        }

    private fun ImDataModel.isImageRecognitionInProgress() =
        networkState?.status == LOADING &&
            networkState?.data is LoadingType.ImageRecognition

    companion object {
        fun get(
            stringProvider: StringProvider,
            categoryCache: CategoryCache,
            categoryId: Int,
            moduleConfig: ModuleConfig,
            isImExcludedCategoriesEnabled: Boolean,
            logoDrawableProvider: CategoryDrawableProvider,
        ): ImUiMapper {
            // A category missing from the cache, or one that fails either check, falls to
            // NotCarUiMapper.
            val category = categoryCache.getCachedCategory(categoryId)
            return when {
                category != null &&
                    category.isCarsCategory() &&
                    moduleConfig.hasLicensePlateDetection ->
                    CarUiMapper(stringProvider, categoryCache, isImExcludedCategoriesEnabled, logoDrawableProvider)
                else ->
                    NotCarUiMapper(stringProvider, categoryCache, isImExcludedCategoriesEnabled, logoDrawableProvider)
            }
        }

        /**
         * Delegates to get with categoryId 0, so the choice of mapper depends on what the cache
         * returns for that id.
         */
        fun getDefault(
            stringProvider: StringProvider,
            categoryCache: CategoryCache,
            moduleConfig: ModuleConfig,
            isImExcludedCategoriesEnabled: Boolean,
            logoDrawableProvider: CategoryDrawableProvider,
        ) = get(stringProvider, categoryCache, 0, moduleConfig, isImExcludedCategoriesEnabled, logoDrawableProvider)
    }
}
