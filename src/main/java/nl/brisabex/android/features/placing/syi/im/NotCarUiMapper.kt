/*
 * Maps ImDataModel state into widget view states, actions and ad fields for non-car items. Product
 * info and price appear only after a successful network state. The tags widget's interaction flags
 * turn off while loading. Car details show only when excluded categories are enabled and a logo or
 * title exists. The empty state asks for tags, the error state offers a retry, and saving a draft
 * needs non-blank tags.
 */
package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.SyiSelectedAttribute
import nl.brisabex.android.features.placing.syi.im.tags.TagsInfoWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImCarDetailsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImProductInfoWidget
import nl.brisabex.android.utils.CategoryCache

class NotCarUiMapper(
    stringProvider: StringProvider,
    categoryCache: CategoryCache,
    isImExcludedCategoriesEnabled: Boolean
) : ImUiMapper(
    stringProvider,
    categoryCache,
    isImExcludedCategoriesEnabled
) {

    override val shouldShowSimilarAds: Boolean = true
    override val errorMessage = stringProvider.getTranslatedString(R.string.saleabilityErrorNotCar)
    override val priceLegalText = stringProvider.getTranslatedString(R.string.saleabilityPriceInfo)

    override fun getTagsViewState(model: ImDataModel): TagsInfoWidget.ViewState? {
        // The selected attribute value comes first, then the free-text tags; either is skipped
        // when null, so the list holds zero to two entries.
        val tagsList = mutableListOf<String>()
        model.getSelectedValue()?.let {
            tagsList.add(it)
        }
        model.tags?.let {
            tagsList.add(it)
        }
        // While loading, the last two ViewState flags are false; the last also needs barcode
        // support in the category.
        val isLoading = model.networkState?.status == ResourceStatus.LOADING
        return TagsInfoWidget.ViewState(
            tagsList,
            shouldShowTags(model),
            !isLoading,
            model.categoryHasBarcodeSupport && !isLoading
        )
    }

    private fun ImDataModel.getSelectedValue(): String? {
        // Looks up the display value of the first selected key; null when nothing is selected or
        // no value matches that key.
        val selectedKey = this.attribute?.selectedKeys?.firstOrNull() ?: return null
        return this.attribute?.values?.firstOrNull { it.key == selectedKey }?.value
    }

    override fun getProductInfoState(model: ImDataModel): ImProductInfoWidget.ViewState? {
        if (model.title.isNullOrEmpty()) {
            return null
        }
        if (model.networkState?.status != ResourceStatus.SUCCESS) {
            return null
        }
        return ImProductInfoWidget.ViewState(
            title = model.title,
            summary = model.toProductSummary()
        )
    }

    override fun getPriceViewState(model: ImDataModel): ImPriceWidget.ViewState? {
        if (model.networkState?.status != ResourceStatus.SUCCESS) {
            return null
        }
        val priceText = getPriceText(model) ?: return null
        return ImPriceWidget.ViewState(priceText, null, priceLegalText)
    }

    override fun getPriceText(model: ImDataModel): String? {
        // Passes 500 as the cut-off for rounding the price range; a null range yields no text,
        // which hides the price widget.
        return model.priceRange?.toRoundedFromCutOffString(500L)
    }

    override fun getCarViewState(model: ImDataModel): ImCarDetailsWidget.ViewState? {
        if (!isImExcludedCategoriesEnabled) {
            return null
        }
        val logoUrl = model.carDetails?.logoUrl
        val title = model.carDetails?.title
        if (logoUrl.isNullOrEmpty() && title.isNullOrEmpty()) {
            return null
        }
        return ImCarDetailsWidget.ViewState(
            logoUrl,
            title,
            null
        )
    }

    /**
     * Pairs the retry label with a tags request that keeps tagsContent even when a barcode exists,
     * unlike NotCarBehaviour's request.
     */
    override fun getEmptyStateAction(model: ImDataModel): ImAction? {
        return ImAction.AskForTags(
            R.string.timeoutRetry,
            UserInputRequest.Tags(
                attribute = model.attribute,
                tagsContent = model.tagsContent,
                tags = model.tags
            )
        )
    }

    override fun getErrorStateAction(model: ImDataModel): ImAction? {
        return ImAction.Retry(R.string.timeoutRetry)
    }

    override fun getSyiAttributes(model: ImDataModel): List<SyiSelectedAttribute> {
        // The first selected key becomes a SINGLE_SELECT attribute using the attribute's key as
        // id; null when nothing is selected.
        val attribute = model.attribute?.selectedKeys?.firstOrNull()?.let {
            SyiSelectedAttribute(
                0L,
                model.attribute?.key,
                model.attribute?.selectedKeys?.firstOrNull(),
                "SINGLE_SELECT"
            )
        }

        // valueId is preferred, with valueName as the fallback.
        val attributes = model.attributes.orEmpty().map {
            SyiSelectedAttribute(
                0L,
                it.id,
                it.valueId ?: it.valueName,
                it.type
            )
        }

        // Adding a nullable element appends it, so filterNotNull drops the selection attribute
        // when absent; when present it comes last.
        val allAttributes = attributes + attribute

        return allAttributes.filterNotNull()
    }

    override fun getSyiAdTitle(model: ImDataModel): String? {
        // Falls back to the tags when no title was recognised.
        return model.title ?: model.tags
    }

    override fun getSyiAdDescription(model: ImDataModel): String? {
        return model.description
    }

    override fun hasNoPrice(model: ImDataModel): Boolean {
        return model.priceRange == null
    }

    override fun isEnoughToStoreDraft(model: ImDataModel): Boolean {
        // Whitespace-only tags count as missing.
        return !model.tags.isNullOrBlank()
    }

    override fun hasNoCarDetails(model: ImDataModel): Boolean {
        // Non-car items report no car details whatever the model holds.
        return true
    }
}
