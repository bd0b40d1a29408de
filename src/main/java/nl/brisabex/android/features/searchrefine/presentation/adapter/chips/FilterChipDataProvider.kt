/*
 * Builds the display text for search filter chips from the current SearchParams. The companion
 * factory checks the car-search predicate once and returns either the car-specific or the general
 * subclass. Subclasses implement getChipsData and the chip offset. They rely on the shared
 * protected helpers to format language, category, location and price text. processAttributes turns
 * every available attribute into an ATTRIBUTE chip. All text is localized through the supplied
 * Context.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter.chips

import android.content.Context
import android.text.TextUtils
import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.base.HzSearchLanguageHelper
import com.evtetec.android.feature.search.config.ModuleConfig
import com.evtetec.android.feature.search.data.SearchAttribute
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.features.searchrefine.presentation.ui.view.CarRefineAttributeView
import nl.brisabex.android.features.searchrefine.presentation.ui.view.PriceRefineAttributeView
import nl.brisabex.android.utils.SearchAttributeCache

abstract class FilterChipDataProvider(
    private val context: Context,
    private val hzSearchLanguageHelper: HzSearchLanguageHelper,
    protected val moduleConfig: ModuleConfig,
) {

    companion object {
        /**
         * The isCarSearch lambda is called exactly once here, so the chosen subclass stays fixed
         * even if the search later changes.
         */
        fun create(
            context: Context,
            hzSearchLanguageHelper: HzSearchLanguageHelper,
            moduleConfig: ModuleConfig,
            isCarSearch: () -> Boolean,
        ): FilterChipDataProvider = if (isCarSearch()) {
            CarsFilterChipDataProvider(context, hzSearchLanguageHelper, moduleConfig)
        } else {
            FilterChipDataProviderImpl(context, hzSearchLanguageHelper, moduleConfig)
        }
    }

    protected fun getLanguageValue(params: SearchParams): String =
        hzSearchLanguageHelper.displayString(context, params.languageSelection)

    abstract fun getAttributeChipOffset(): Int

    protected fun getCategoryDisplayValue(searchParams: SearchParams): String? {
        var displayValue = searchParams.mostDetailedCategory
        // Only category 91 gets the suffix: a category name X becomes "X (" plus the
        // browse-all-brands text plus ")".
        if (searchParams.mostDetailedCategoryId == 91) {
            displayValue += " (" + context.getString(R.string.browseAllBrandsText) + ")"
        }
        return displayValue
    }

    /**
     * Returns an empty string when the radius is zero or negative. Example: radius 10 with a
     * postcode gives "10" + km postfix + from infix + postcode; without a postcode only "10" +
     * postfix.
     */
    protected fun getLocationDisplayValue(searchParams: SearchParams): String = buildString {
        if (searchParams.radius > 0) {
            append(searchParams.radius)
            append(context.getString(R.string.locationDistanceKmPostfix))
            val postcode: String? = searchParams.postcode
            if (!TextUtils.isEmpty(postcode)) {
                append(context.getString(R.string.locationDistanceFromInfix))
                append(postcode)
            }
        }
    }

    protected fun getPriceValue(fromPriceInCents: Int?, toPriceInCents: Int?): String {
        val priceDisplayValue: String = PriceRefineAttributeView.getDisplayPrice(fromPriceInCents, toPriceInCents)
        // When nothing is selected, the placeholder text is mapped to an empty string, so callers
        // can test for an empty value instead of the placeholder.
        return if (PriceRefineAttributeView.getNoPriceSelectedText() == priceDisplayValue) {
            ""
        } else {
            priceDisplayValue
        }
    }

    fun processAttributes(
        availableAttributes: List<SearchAttribute>?,
        selectedAttributes: Map<String, ArrayList<String>>,
        searchParams: SearchParams,
        isCarsSpecificAttribute: (SearchAttribute) -> Boolean,
    ): ArrayList<ChipData> = ArrayList<ChipData>().apply {
        // A null list yields no chips. Otherwise each attribute adds exactly one chip, in list
        // order. For non-car attributes the selection is looked up by attribute id and may be
        // null.
        availableAttributes?.forEach { attribute ->
            if (isCarsSpecificAttribute(attribute)) {
                add(
                    ChipData(FilterChip.ATTRIBUTE, CarRefineAttributeView.getDisplayValue(attribute, searchParams))
                )
            } else {
                add(
                    ChipData(
                        FilterChip.ATTRIBUTE,
                        SearchAttributeCache.getAttributeValueDisplayString(attribute, selectedAttributes[attribute.id]),
                    )
                )
            }
        }
    }

    abstract fun getChipsData(
        params: SearchParams,
        availableSearchAttributes: List<SearchAttribute>?,
        isCarAttribute: (SearchAttribute) -> Boolean,
    ): List<ChipData>

}
