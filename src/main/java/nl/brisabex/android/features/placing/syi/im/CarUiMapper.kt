/*
 * Maps an ImDataModel for a car listing into ad fields and widget view states, extending
 * ImUiMapper with car-specific text. Most values come from model.carDetails. The licence plate and
 * mileage come straight from the model and feed both the tags widget and the car info prompt used
 * for the empty and error states. The car and price view states are built only once networkState
 * reports SUCCESS, so callers get null while a load is pending or has failed.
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
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController
import com.evtetec.android.core.base.BaseConstants
import java.text.NumberFormat
import nl.brisabex.android.utils.CategoryCache

internal class CarUiMapper(
    stringProvider: StringProvider,
    categoryCache: CategoryCache,
    isImExcludedCategoriesEnabled: Boolean,
) : ImUiMapper(stringProvider, categoryCache, isImExcludedCategoriesEnabled) {
    /**
     * Shared by every getTagsViewState call to format the plate tag.
     */
    private val lpController = LicensePlateInputController.createInstance(true)
    override val errorMessage: String = stringProvider.getTranslatedString(R.string.saleabilityErrorCar)
    override val shouldShowSimilarAds: Boolean = false
    override val priceLegalText: String = stringProvider.getTranslatedString(R.string.saleabilityCarPriceSubtext)

    override fun getSyiAdTitle(model: ImDataModel): String? = model.carDetails?.title
    override fun getSyiAdDescription(model: ImDataModel): String? = null
    /**
     * Selected attributes come first, then numeric ones, then mileage, and every entry gets -1 as
     * its id. The mileage entry is always built, holding a null value when mileage is null, before
     * the hasValue filter decides which entries stay.
     */
    override fun getSyiAttributes(model: ImDataModel): List<SyiSelectedAttribute> =
        ((model.carDetails?.attributes ?: listOf()).map { it.toSyiAttribute() } +
            (model.carDetails?.numericAttributes ?: listOf()).map { it.toSyiAttribute() } +
            model.mileage.toMileageSyiAttribute()).filter { it.hasValue() }

    private fun Int?.toMileageSyiAttribute(): SyiSelectedAttribute =
        SyiSelectedAttribute(-1, "mileage", this?.toString(), "NUMERIC")

    private fun NumericAttribute.toSyiAttribute(): SyiSelectedAttribute =
        SyiSelectedAttribute(-1, key, value.toString(), "NUMERIC")

    private fun Attribute.toSyiAttribute(): SyiSelectedAttribute =
        SyiSelectedAttribute(-1, key, valueKey, "SINGLE_SELECT")

    /**
     * A plate that is null, empty or only spaces, such as "  ", gives false, so a draft needs a
     * typed plate.
     */
    override fun isEnoughToStoreDraft(model: ImDataModel): Boolean = !model.licencePlate.isNullOrBlank()
    /**
     * Keyed on the title alone: details that exist but lack a title still count as missing.
     */
    override fun hasNoCarDetails(model: ImDataModel): Boolean = model.carDetails?.title == null
    override fun getEmptyStateAction(model: ImDataModel): ImAction? = ImAction.AskForCarInfo(
        R.string.saleabilityErrorTipCar,
        UserInputRequest.CarInfo(model.licencePlate, model.mileage),
    )

    /**
     * Errors show the same car info prompt as the empty state, prefilled with the current plate
     * and mileage.
     */
    override fun getErrorStateAction(model: ImDataModel): ImAction? = getEmptyStateAction(model)

    override fun hasNoPrice(model: ImDataModel): Boolean = model.carDetails?.price == null
    override fun getPriceText(model: ImDataModel): String? = model.carDetails?.price.toFormattedPriceOrNull()

    /**
     * Null when networkState is null or not SUCCESS, or when no car details are present.
     */
    override fun getCarViewState(model: ImDataModel): ImCarDetailsWidget.ViewState? =
        model.networkState.takeIf { it?.status == ResourceStatus.SUCCESS }?.let {
            model.carDetails?.let { carDetails ->
                ImCarDetailsWidget.ViewState(carDetails.logoUrl, carDetails.title, carDetails.toText())
            }
        }

    override fun getPriceViewState(model: ImDataModel): ImPriceWidget.ViewState? =
        model.networkState.takeIf { it?.status == ResourceStatus.SUCCESS }?.let {
            // After a successful load there are three outcomes. No title gives null. A non-empty
            // price text gives the price with the legal subtext. A null or empty text falls back
            // to the translated no-price title and subtext.
            if (hasNoCarDetails(model)) null
            else getPriceText(model)?.takeIf { it.isNotEmpty() }?.let { priceText ->
                ImPriceWidget.ViewState(priceText, null, priceLegalText)
            } ?: ImPriceWidget.ViewState(
                null,
                stringProvider.getTranslatedString(R.string.saleabilityCarNoPriceTitle),
                stringProvider.getTranslatedString(R.string.saleabilityCarNoPriceSubtext)
            )
        }

    override fun getProductInfoState(model: ImDataModel): ImProductInfoWidget.ViewState? = null

    override fun getTagsViewState(model: ImDataModel): TagsInfoWidget.ViewState? {
        // Tag order is fixed: the formatted plate first, then the mileage, each added only when
        // present.
        val tags = mutableListOf<String>()
        model.licencePlate?.let {
            tags += lpController.formatLicensePlate(it)
        }
        model.mileage?.let {
            // The translated kmHint follows the mileage, grouped the Dutch way (123.456, as
            // CarsInfoController.formatMileage, which is not built), after one space.
            tags += NumberFormat.getNumberInstance(BaseConstants.LOCALE_DUTCH).format(it) + " " + stringProvider.getTranslatedString(R.string.kmHint)
        }

        return TagsInfoWidget.ViewState(
            tags = tags,
            visible = shouldShowTags(model),
            editable = model.networkState?.status != ResourceStatus.LOADING,
            barcodeButtonVisible = false
        )
    }
}
