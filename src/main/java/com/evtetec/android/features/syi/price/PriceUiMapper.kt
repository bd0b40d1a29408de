/*
 * Builds the price widget's view state from the SYI form values. The price type must be set,
 * otherwise map throws. The price field shows only for FIXED and BUY_IT_NOW, the error comes from
 * the form_price validators, and the suggestion is the price range of the middle segment of
 * similar ads, if any. Subclasses can change the offered types and the legal text.
 */
package com.evtetec.android.features.syi.price

import com.evtetec.android.feature.syi.R
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.util.toErrorMessage
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.capi.json.getMiddleSegment
import nl.brisabex.android.utils.CategoryCache

open class PriceUiMapper(protected val categoryCache: CategoryCache) : BaseUiMapper<PriceWidget.ViewState>() {

    /**
     * These are the types with forSyi true: FIXED through FREE, ids 0 to 6.
     */
    open val priceTypes: List<PriceType> = PriceType.values().filter { it.forSyi }

    protected open fun getLegalText(data: Syi2Data): Int = R.string.priceTransparencyLegal

    override fun map(data: Syi2Data): PriceWidget.ViewState {
        val priceType = data.values.getInt("form_price_type") ?: throw IllegalArgumentException("Price type is not set")
        val priceInCents = data.values.getInt("form_price")

        val error = validators.validate("form_price", data).toErrorMessage(stringProvider, resourcesProvider)

        val similarAds: SimilarAdsResponse? = data.values.similarAds
        val similarPrices = similarAds?.getMiddleSegment()?.priceRange?.toString()

        val isPriceReserved = priceType == PriceType.RESERVED.id
        val showPrice = priceType == PriceType.FIXED.id || priceType == PriceType.BUY_IT_NOW.id
        val showLegal = !isPriceReserved
        val legalText = getLegalText(data)

        return PriceWidget.ViewState(
            enabled = true,
            isVisible = true,
            selectedPriceType = priceType,
            isPriceValueViewVisible = showPrice,
            priceInCents = priceInCents,
            errorMessage = error,
            priceSuggestionText = similarPrices,
            priceTransparencyLegalText = if (showLegal) legalText else 0,
            priceTypes = priceTypes,
        )
    }
}
