package unnamed

import nl.brisabex.android.utils.PriceUtils

/**
 * Prices in cents as the app writes them in euros.
 */
object PriceFormatter {
    fun centsToEuroString(cents: Int): String = PriceUtils.centsToEuroString(cents.toLong())
}
