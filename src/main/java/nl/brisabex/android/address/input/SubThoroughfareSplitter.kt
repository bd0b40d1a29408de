package nl.brisabex.android.address.input

import kotlin.text.Regex

class SubThoroughfareSplitter {

    /**
     * Group one is the leading digits. Group two is everything after them, for example "12a" gives
     * "12" and "a".
     */
    private val regex: Regex by lazy { "^(\\d+)(.*)$".toRegex() }

    /**
     * Splits a subThoroughfare to the part with digits and the rest (first part: digits, second
     * part the rest). Leading zero's are part of the first part, the house number. For
     * example: 36-III will result in 36 and -III, "36 bis" will result in 36 and "bis" (the space is
     * trimmed). In case the subThoroughfare is empty, null or it doesn't start with digits the
     * result will be empty tuple.
     */
    operator fun invoke(subThoroughfare: String?): Pair<String, String> {
        if (subThoroughfare.isNullOrBlank()) return EMPTY_RESULT
        val result = regex.find(subThoroughfare) ?: return EMPTY_RESULT
        val (houseNumber, houseAddition) = result.destructured

        // Only the addition is trimmed. The house number is returned as matched.
        return houseNumber to houseAddition.trim()
    }

    companion object {
        val EMPTY_RESULT = "" to ""
    }
}
