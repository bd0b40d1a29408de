/*
 * Turns an ImDataModel into widget view states, Syi ad fields and retry actions for categories
 * handled without car data, filling the hooks of ImUiMapper. The network status gates the output:
 * product info and price appear only on SUCCESS, and the barcode options hide while LOADING. The
 * user's selected attribute value and the free tags string feed the tags widget, the Syi title
 * fallback, the draft check and the AskForTags action.
 */
package com.evtetec.android.feature.instantmatch

import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.MpCategoryLogoDrawableProvider
import com.evtetec.android.feature.instantmatch.tags.TagsInfoWidget
import com.evtetec.android.feature.instantmatch.widgets.ImCarDetailsWidget
import com.evtetec.android.feature.instantmatch.widgets.ImPriceWidget
import com.evtetec.android.feature.instantmatch.widgets.ImProductInfoWidget
import nl.brisabex.android.datamodel.SyiSelectedAttribute
import nl.brisabex.android.utils.CategoryCache

/**
 * Implementation of [ImUiMapper] that handles not-car categories.
 */
class NotCarUiMapper(
    stringProvider: StringProvider,
    categoryCache: CategoryCache,
    isImExcludedCategoriesEnabled: Boolean,
    mpCategoryLogoDrawableProvider: MpCategoryLogoDrawableProvider,
) : ImUiMapper(
    stringProvider,
    categoryCache,
    isImExcludedCategoriesEnabled,
    mpCategoryLogoDrawableProvider,
) {

    override val shouldShowSimilarAds: Boolean = true
    override val errorMessage: String = stringProvider.getTranslatedString(R.string.saleabilityErrorNotCar)
    override val priceLegalText: String = stringProvider.getTranslatedString(R.string.saleabilityPriceInfo)

    override fun getCarViewState(model: ImDataModel): ImCarDetailsWidget.ViewState? {
        // Car details are shown only when the excluded-categories flag is on; otherwise this
        // widget always gets null.
        if (!isImExcludedCategoriesEnabled) return null
        val logoUrl = model.carDetails?.logoUrl
        val carDetailsTitle = model.carDetails?.title
        // Returns null only when both the logo and the title are null or empty. For example, a
        // logo with a null title still yields a view state whose title is null.
        return if (logoUrl.isNullOrEmpty().and(carDetailsTitle.isNullOrEmpty())) {
            null
        }
        else ImCarDetailsWidget.ViewState(
            logoUrl = logoUrl,
            carDetailsTitle = carDetailsTitle,
            titleText = null,
        )
    }

    override fun getProductInfoState(model: ImDataModel): ImProductInfoWidget.ViewState? {
        // Hides the widget if the title is missing or the status is anything but SUCCESS,
        // including a null networkState.
        return if (model.title.isNullOrEmpty() or (model.networkState?.status != ResourceStatus.SUCCESS)) {
            null
        }
        else ImProductInfoWidget.ViewState(model.title, toProductSummary(model))
    }

    override fun getTagsViewState(model: ImDataModel): TagsInfoWidget.ViewState? {
        // The selected value is added before the free tags, so it is listed first.
        val tagsWithChanges = ArrayList<String>()
        getSelectedValue(model)?.let {
            tagsWithChanges.add(it)
        }
        model.tags?.let {
            tagsWithChanges.add(it)
        }
        // Only LOADING counts as progress; a null status leaves the barcode options visible.
        val progress = model.networkState?.status == ResourceStatus.LOADING

        return TagsInfoWidget.ViewState(
            tags = tagsWithChanges,
            showEditPencil = shouldShowTags(model),
            displayBarcodeOption = !progress,
            showScanCodeButton = model.categoryHasBarcodeSupport && !progress,
        )
    }

    override fun getPriceViewState(model: ImDataModel): ImPriceWidget.ViewState? {
        return if (model.networkState?.status == ResourceStatus.SUCCESS) {
            // Even on SUCCESS, a missing price range makes getPriceText null and hides the widget.
            val priceText = getPriceText(model) ?: return null
            ImPriceWidget.ViewState(
                priceText = priceText,
                priceLabel = null,
                priceLegalText = priceLegalText,
            )
        }
        else null
    }

    /**
     * Falls back to the raw tags string when there is no title.
     */
    override fun getSyiAdTitle(model: ImDataModel): String? = model.title ?: model.tags

    override fun getSyiAttributes(model: ImDataModel): List<SyiSelectedAttribute> {
        // Built only when a first selected key exists; the attribute id and value are then read
        // again from model.attribute.
        val tagsAttribute = model.attribute?.selectedKeys?.firstOrNull()?.let {
            SyiSelectedAttribute(
                attributeVersionId = 0,
                attributeId = model.attribute!!.key,
                value = model.attribute!!.selectedKeys?.firstOrNull(),
                attributeType = "SINGLE_SELECT",
            )
        }
        // Prefers the value key over its display name; a null list gives no entries.
        val attributes = model.attributes?.map {
            SyiSelectedAttribute(
                attributeVersionId = 0,
                attributeId = it.key,
                value = it.valueKey ?: it.valueName,
                attributeType = it.type,
            )
        } ?: emptyList()
        // The tags attribute, when present, goes last; filterNotNull drops it when it is null.
        return (attributes + tagsAttribute).filterNotNull()
    }
    override fun getSyiAdDescription(model: ImDataModel): String? = model.description

    /**
     * For an empty result, asks the user for tags and passes along the current attribute,
     * tagsContent and tags.
     */
    override fun getEmptyStateAction(model: ImDataModel): ImAction? =
        ImAction.AskForTags(R.string.timeoutRetry, UserInputRequest.Tags(model.attribute, model.tagsContent, model.tags))

    override fun getErrorStateAction(model: ImDataModel): ImAction? = ImAction.Retry(R.string.timeoutRetry)

    override fun isEnoughToStoreDraft(model: ImDataModel): Boolean {
        // Whitespace-only tags such as "  " are not enough to store a draft.
        return !model.tags.isNullOrBlank()
    }

    override fun hasNoPrice(model: ImDataModel): Boolean = model.priceRange == null

    override fun hasNoCarDetails(model: ImDataModel): Boolean = true

    override fun getPriceText(model: ImDataModel): String? = model.priceRange?.toRoundedFromCutOffString(
        valueForWhichPriceIsTooHigh = 500L,
    )

    /**
     * Returns the value that the user selected in the select list.
     */
    private fun getSelectedValue(model: ImDataModel): String? {
        // Only the first selected key is used. If no value has that key, the result is null.
        val selectedKey = model.attribute?.selectedKeys?.firstOrNull() ?: return null
        return model.attribute?.values?.find { value -> value.key == selectedKey }?.value
    }
}
