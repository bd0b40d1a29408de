/*
 * Builds the price widget's view state from form values: the chosen price type, the entered price,
 * its validation error and a similar-ads price range. Subclasses can replace the legal text and
 * the offered price types, and map calls getLegalText again on each run.
 */
package com.evtetec.android.feature.syi.price

import com.evtetec.android.core.appresources.R
import com.evtetec.android.feature.syi.BaseUiMapper
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.util.toErrorMessage
import nl.brisabex.android.capi.json.getMiddleSegment
import nl.brisabex.android.utils.CategoryCache

internal open class PriceUiMapper(
    protected val categoryCache: CategoryCache,
) : BaseUiMapper<PriceWidget.ViewState>() {

    /**
     * Only price types flagged forSyi are offered, kept in enum declaration order.
     */
    open val priceTypes: List<PriceType> = PriceType.values().filter { it.forSyi }

    protected open fun getLegalText(data: Syi2Data): Int {
        return R.string.priceTransparencyLegal
    }

    override fun map(data: Syi2Data): PriceWidget.ViewState {
        // A missing price type makes mapping throw IllegalArgumentException, while a missing price
        // just stays null.
        val priceType = data.values.getInt("form_price_type") ?: throw IllegalArgumentException("Price type is not set")
        val price = data.values.getInt("form_price")
        val priceError = validators.validate("form_price", data).toErrorMessage(stringProvider, resourcesProvider)
        val similarPriceTitle = data.values.similarAds?.middleSegment?.priceRange?.toString()

        // AI info shows for every price type except RESERVED.
        return PriceWidget.ViewState(
            isRequired = true,
            isWithAiInfo = priceType != PriceType.RESERVED.id,
            selectedPriceType = priceType,
            isCalculatorVisible = priceType == PriceType.FIXED.id || priceType == PriceType.BUY_IT_NOW.id,
            price = price,
            priceError = priceError,
            similarPriceTitle = similarPriceTitle,
            legalText = getLegalText(data),
            priceTypes = priceTypes,
        )
    }
}
