/*
 * Holds an optional minimum and maximum price in cents and formats them as a euro range string.
 */
package nl.brisabex.android.features.placing.syi.im

import nl.brisabex.android.utils.PriceUtils
import java.io.Serializable

data class PriceRange(
    var min: Long? = null,
    var max: Long? = null
) : Serializable {
    // Prices above the cut-off are shown rounded to whole euros
    fun toRoundedFromCutOffString(cutOff: Long): String {
        // A null bound leaves its side as an empty string, so with only min set the result ends in
        // " - ".
        var minString = ""
        if (min != null) {
            val cents = min!!.toLong()
            // Only amounts strictly above cutOff are rounded, so an amount equal to cutOff keeps
            // the exact conversion.
            minString =
                "\u20ac ${if (cents > cutOff) PriceUtils.centsRoundedToEuros(cents) else PriceUtils.centsToEuros(
                    cents
                )}"
        }
        var maxString = ""
        if (max != null) {
            val cents = max!!.toLong()
            maxString =
                "\u20ac ${if (cents > cutOff) PriceUtils.centsRoundedToEuros(cents) else PriceUtils.centsToEuros(
                    cents
                )}"
        }
        return "$minString - $maxString"
    }
}
