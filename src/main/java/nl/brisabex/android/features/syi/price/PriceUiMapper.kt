/*
 * Builds the price widget's view state from the form values: the price type, the price in cents,
 * the form_price validation error and a suggestion taken from the middle segment of the similar
 * ads. Subclasses can replace the offered types and the legal text.
 */
package nl.brisabex.android.features.syi.price

import nl.brisabex.android.capi.json.getMiddleSegment
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.util.toErrorMessage
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.CategoryCache

open class PriceUiMapper(protected val categoryCache: CategoryCache) : BaseUiMapper<PriceWidget.ViewState>() {
    /**
     * Holds the seven types flagged forSyi, FIXED through FREE.
     */
    open val priceTypes = PriceType.values().filter { it.forSyi }

    protected open fun getLegalText(data: Syi2Data) = R.string.priceTransparencyLegal

    override fun map(data: Syi2Data): PriceWidget.ViewState {
        // A missing type throws, so map may only run once a type is set.
        val priceType = data.values.getInt("form_price_type")
                ?: throw IllegalArgumentException("Price type is not set")

        val priceInCents = data.values.getInt("form_price")
        val error = validators.validate("form_price", data).toErrorMessage(stringProvider, resourcesProvider)
        val priceSuggestion = data.values.similarAds?.getMiddleSegment()?.priceRange?.toString()

        val isReserved = priceType == PriceType.RESERVED.id
        // Only FIXED or BUY_IT_NOW allow typing a price; for example FAST_BID, id 1, gives false.
        val isPriceInputEnabled = priceType == PriceType.FIXED.id || priceType == PriceType.BUY_IT_NOW.id
        val isBidEnabled = !isReserved
        return PriceWidget.ViewState(true, isBidEnabled, priceType, isPriceInputEnabled,
                priceInCents, error, priceSuggestion, getLegalText(data), priceTypes)
    }
}
