/*
 * Turns a listing's price model into the label shown to users. Priced types show the asking price
 * in euros when it is positive and otherwise a type-specific fallback, while the other types map
 * straight to a fixed string resource.
 */
package nl.brisabex.android.utils

import android.content.Context
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.newapi.PriceModel

object PriceModelMapper {

    @JvmStatic
    fun getPriceString(context: Context, priceModel: PriceModel?): String? {
        // A null model gives an empty string rather than null.
        if (priceModel == null) return ""

        return when (priceModel.modelType) {
            PriceModel.ModelType.BUY_IT_NOW -> getAskingPrice(priceModel, "")

            PriceModel.ModelType.BIDDING -> getAskingPrice(priceModel, context.getString(R.string.priceTypeBidding))

            PriceModel.ModelType.FIXED -> getAskingPrice(priceModel, context.getString(R.string.priceTypeFree))

            PriceModel.ModelType.SEE_DESCRIPTION -> context.getString(R.string.priceTypeSeeDesciption)

            PriceModel.ModelType.ON_REQUEST -> context.getString(R.string.priceTypeOnRequest)

            PriceModel.ModelType.RESERVED -> context.getString(R.string.priceTypeReserved)

            PriceModel.ModelType.NOTK -> context.getString(R.string.priceTypeNOTK)

            PriceModel.ModelType.EXCHANGE -> context.getString(R.string.priceTypeExchange)

            else -> ""
        }
    }

    /**
     * Zero, negative or missing prices fall back to defaultValue, while 1250 is passed to
     * PriceUtils as a Long cent amount.
     */
    private fun getAskingPrice(priceModel: PriceModel, defaultValue: String): String =
        priceModel.askingPrice?.takeIf { it.toLong() > 0L }?.let { PriceUtils.centsToEuroString(it.toLong()) }
            ?: defaultValue
}
