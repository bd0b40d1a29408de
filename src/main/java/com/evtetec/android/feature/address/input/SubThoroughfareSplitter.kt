package com.evtetec.android.feature.address.input

/**
 * Split a subThoroughfare value into street number and addition
 * The subThoroughfare field of an address can contain values like "20d", "20b", "20a", "20-II", etc.
 * This class helps extract the street number and addition from such values
 * e.g. "20d" -> "20" and "d",
 * "20-II" -> "20" and "-II"
 */
class SubThoroughfareSplitter {
    companion object {
        /**
         * Returned for null or blank input, and for input that does not start with a digit.
         */
        val EMPTY_RESULT: Pair<String, String> = "" to ""
    }

    // Cache the regex
    private val regex by lazy {
        // Regex explanation:
        // ^ - startof string
        // (\d+) - group 1: one or more digits (starts must be a number)
        // (.*) - group 2: zero or more of any character (including spaces and symbols)
        // $ - end of string
        """^(\d+)(.*)$""".toRegex()
    }

    /**
     * Examples: "20d" gives ("20", "d"), "20 b" gives ("20", "b"), "20" gives ("20", ""). " 20"
     * and "A20" give ("", "") because the first character must be a digit. Input containing a line
     * break also gives ("", ""), since "." does not match it.
     */
    fun invoke(subThoroughfare: String?): Pair<String, String> {
        if (subThoroughfare.isNullOrBlank()) return EMPTY_RESULT
        // Apply the regex to the input string
        // `find` returns null if there is no match
        val (houseNo, houseAddition) = regex.find(subThoroughfare)?.destructured ?: return EMPTY_RESULT
        // Return the two captured groups as a Pair
        // If `houseAddition` is empty, it means the entire string was digits
        return houseNo to houseAddition.trim()
    }
}
