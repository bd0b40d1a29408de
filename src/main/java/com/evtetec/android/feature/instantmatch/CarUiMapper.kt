/*
 * Turns an instant-match data model into the view states the car flow shows: car details, price,
 * tags and the attribute list for a listing draft. Details and price only appear once the model's
 * network state reports SUCCESS. The licence plate and mileage held in the model feed the tag
 * chunks, the attribute list and the prefilled car-info request. The empty and error states both
 * lead to the same car-info prompt.
 */
package com.evtetec.android.feature.instantmatch

import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.LicensePlateInputController
import com.evtetec.android.core.utils.MpCategoryLogoDrawableProvider
import com.evtetec.android.feature.instantmatch.tags.TagsInfoWidget
import com.evtetec.android.feature.instantmatch.widgets.ImCarDetailsWidget
import com.evtetec.android.feature.instantmatch.widgets.ImPriceWidget
import com.evtetec.android.feature.instantmatch.widgets.ImProductInfoWidget

import nl.brisabex.android.datamodel.SyiSelectedAttribute
import nl.brisabex.android.uielements.CarsInfoController
import nl.brisabex.android.utils.CategoryCache

internal class CarUiMapper(
    stringProvider: StringProvider,
    categoryCache: CategoryCache,
    isImExcludedCategoriesEnabled: Boolean,
    mpCategoryLogoDrawableProvider: MpCategoryLogoDrawableProvider,
) : ImUiMapper(stringProvider, categoryCache, isImExcludedCategoriesEnabled, mpCategoryLogoDrawableProvider) {
    override val shouldShowSimilarAds = false

    /**
     * Built once for this mapper and reused each time getTagsViewState formats a plate.
     */
    private val lpController: LicensePlateInputController = LicensePlateInputController.createInstance(true)
    /**
     * Both texts are resolved once, at construction. priceLegalText is used only when a price is
     * shown; the no-price states fetch their own subtext.
     */
    override val errorMessage: String = stringProvider.getTranslatedString(R.string.saleabilityErrorCar)
    override val priceLegalText: String = stringProvider.getTranslatedString(R.string.saleabilityCarPriceSubtext)

    /**
     * A null networkState counts as not SUCCESS, because null never equals SUCCESS, so the widget
     * stays hidden. The same happens while loading, on error, or when carDetails is absent.
     */
    override fun getCarViewState(model: ImDataModel): ImCarDetailsWidget.ViewState? {
        val stateModel: Resource<LoadingType>? = model.networkState
        val hasSuccessState = stateModel?.status == ResourceStatus.SUCCESS
        if (!hasSuccessState) return null

        val carDetails = model.carDetails ?: return null
        return ImCarDetailsWidget.ViewState(
            imageUrl = carDetails.logoUrl,
            title = carDetails.title,
            details = toText(carDetails),
        )
    }

    override fun getProductInfoState(model: ImDataModel): ImProductInfoWidget.ViewState? = null
    override fun getPriceViewState(model: ImDataModel): ImPriceWidget.ViewState? {
        val stateModel = model.networkState
        val hasSuccessState = stateModel?.status == ResourceStatus.SUCCESS
        if (!hasSuccessState) return null

        // Car details count as present only when they have a title, so details with a price but no
        // title still give no price state.
        if (hasNoCarDetails(model)) return null

        // Only null or exactly empty text leads to the no-price title and subtext. Any other
        // string is shown as the price with the legal text.
        return when (val priceText = getPriceText(model)) {
            null -> ImPriceWidget.ViewState(
                price = null,
                noPriceTitle = stringProvider.getTranslatedString(R.string.saleabilityCarNoPriceTitle),
                priceLegalText = stringProvider.getTranslatedString(R.string.saleabilityCarNoPriceSubtext),
            )

            "" -> ImPriceWidget.ViewState(
                price = null,
                noPriceTitle = stringProvider.getTranslatedString(R.string.saleabilityCarNoPriceTitle),
                priceLegalText = stringProvider.getTranslatedString(R.string.saleabilityCarNoPriceSubtext),
            )

            else -> ImPriceWidget.ViewState(
                price = priceText,
                noPriceTitle = null,
                priceLegalText = priceLegalText
            )
        }
    }

    /**
     * A missing carDetails passes null to the formatter.
     */
    override fun getPriceText(model: ImDataModel): String? = toFormattedPriceOrNull(model.carDetails?.price)

    override fun getSyiAdTitle(model: ImDataModel): String? = model.carDetails?.title
    override fun getSyiAdDescription(model: ImDataModel): String? = null
    /**
     * The result keeps this order: single-select attributes, then numeric ones, then mileage. The
     * mileage entry is always appended, with a null value when mileage is null, and hasValue
     * decides which entries stay.
     */
    override fun getSyiAttributes(model: ImDataModel): List<SyiSelectedAttribute> {
        val fromAttributes = (model.carDetails?.attributes ?: emptyList())
            .map { toSyiAttribute(it) }
        val fromNumericAttributes = (model.carDetails?.numericAttributes ?: emptyList())
            .map { toSyiAttribute(it) }

        return (fromAttributes + fromNumericAttributes + toMileageSyiAttribute(model.mileage))
            .filter { it.hasValue() }
    }

    /**
     * Chunks are the formatted plate first, then the mileage. For example, with both set there are
     * two chunks, the second being the formatted mileage, a space and the translated km hint.
     */
    override fun getTagsViewState(model: ImDataModel): TagsInfoWidget.ViewState? {
        val chunks = mutableListOf<String>()
        model.licencePlate?.let {
            val formatedLicencePlate = lpController.formatLicensePlate(it)
            chunks.add(formatedLicencePlate)
        }
        model.mileage?.let { mileage ->
            chunks.add("${CarsInfoController.formatMileage(mileage)} ${stringProvider.getTranslatedString(R.string.kmHint)}")
        }

        // The edit icon is hidden only while LOADING, so a null network state still shows it.
        // isEnabled is always false.
        return TagsInfoWidget.ViewState(
            chunks = chunks,
            shouldShowTags = shouldShowTags(model),
            showEditIcon = model.networkState?.status != ResourceStatus.LOADING,
            isEnabled = false,
        )
    }
    /**
     * Prefills the request with the current plate and mileage so the user can correct them, and
     * the error state reuses the same action.
     */
    override fun getEmptyStateAction(model: ImDataModel): ImAction? =
        ImAction.AskForCarInfo(R.string.saleabilityErrorTipCar, UserInputRequest.CarInfo(model.licencePlate, model.mileage))
    override fun getErrorStateAction(model: ImDataModel): ImAction? =
        getEmptyStateAction(model)

    private fun toMileageSyiAttribute(mileage: Int?): SyiSelectedAttribute = SyiSelectedAttribute(
        -1L,
        "mileage",
        mileage?.toString(),
        "NUMERIC",
    )

    /**
     * Single-select attributes carry their valueKey, while numeric ones below carry their value as
     * a string.
     */
    private fun toSyiAttribute(attribute: Attribute): SyiSelectedAttribute = SyiSelectedAttribute(
        -1L,
        attribute.key,
        attribute.valueKey,
        "SINGLE_SELECT",
    )

    private fun toSyiAttribute(attribute: NumericAttribute): SyiSelectedAttribute = SyiSelectedAttribute(
        -1L,
        attribute.key,
        attribute.value.toString(),
        "NUMERIC",
    )

    /**
     * The identity check against null is a plain null check, and it is true when either carDetails
     * or its title is null.
     */
    override fun hasNoCarDetails(model: ImDataModel) = model.carDetails?.title === null
    override fun hasNoPrice(model: ImDataModel) = model.carDetails?.price === null
    /**
     * A non-blank plate is the only requirement; mileage and car details are not checked.
     */
    override fun isEnoughToStoreDraft(model: ImDataModel): Boolean {
        return !model.licencePlate.isNullOrBlank()
    }
}
