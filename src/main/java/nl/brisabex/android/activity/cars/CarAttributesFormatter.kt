package nl.brisabex.android.activity.cars

import android.content.Context
import nl.brisabex.android.R
import nl.brisabex.android.utils.PriceUtils

/**
 * Display texts of the car range filters (mileage, year of manufacture, price). A range with
 * neither bound gives an empty text, so the filter shows its title instead.
 */
class CarAttributesFormatter(private val context: Context) {

    fun getKilometersDisplayValue(from: Int?, to: Int?): String = when {
        from == null && to == null -> ""
        to == null -> context.getString(R.string.kilometersFrom, from.toString())
        from == null -> context.getString(R.string.kilometersUpTo, to.toString())
        else -> context.getString(R.string.kilometersFromTo, from.toString(), to.toString())
    }

    fun getConstructionYearDisplayValue(from: Int?, to: Int?): String = formatRange(from?.toString(), to?.toString())

    /**
     * Prices are given in cents and shown in euros.
     */
    fun getPriceDisplayValue(fromInCents: Int?, toInCents: Int?): String =
        formatRange(fromInCents?.let { PriceUtils.centsToEuroString(it.toLong()) }, toInCents?.let { PriceUtils.centsToEuroString(it.toLong()) })

    private fun formatRange(from: String?, to: String?): String = when {
        from == null && to == null -> ""
        to == null -> context.getString(R.string.genericRangeFromLowerCase, from)
        from == null -> context.getString(R.string.upToAndIncluding, to)
        else -> context.getString(R.string.genericRangeFromTo, from, to)
    }
}
