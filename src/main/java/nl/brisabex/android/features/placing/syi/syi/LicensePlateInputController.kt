package nl.brisabex.android.features.placing.syi.syi

import java.util.Locale

/**
 * Checks and formats Dutch licence plates: six letters and digits that follow one of the side
 * codes, written with dashes between the groups (e.g. "AB-12-CD", "1-ABC-23").
 *
 * @param strict when true a plate must follow one of the side codes; otherwise any six letters
 * and digits pass and are formatted where a side code fits.
 */
class LicensePlateInputController private constructor(private val strict: Boolean) {

    /**
     * True when the plate, without dashes or spaces, is valid.
     */
    fun isValidLicensePlate(licensePlate: String?): Boolean {
        val plain = removeFormatting(licensePlate)
        if (!PLAIN.matches(plain)) {
            return false
        }
        return !strict || sideCodeOf(plain) != null
    }

    /**
     * True when the dashes the plate carries, if any, stand between the groups of its side code.
     */
    fun isValidLicensePlateFormat(licensePlate: String?): Boolean {
        val text = licensePlate?.trim()?.uppercase(Locale.ROOT) ?: return false
        if (!text.contains('-')) {
            return isValidLicensePlate(text)
        }
        return text == formatLicensePlate(text)
    }

    /**
     * The plate in capitals with dashes between the groups of its side code; a plate that fits no
     * side code is given back in capitals without dashes.
     */
    fun formatLicensePlate(licensePlate: String?): String {
        val plain = removeFormatting(licensePlate)
        val groups = sideCodeOf(plain) ?: return plain
        val parts = ArrayList<String>(groups.size)
        var start = 0
        for (length in groups) {
            parts.add(plain.substring(start, start + length))
            start += length
        }
        return parts.joinToString("-")
    }

    /**
     * The plate in capitals without dashes and spaces.
     */
    fun removeFormatting(licensePlate: String?): String =
        licensePlate.orEmpty().replace("-", "").replace(" ", "").uppercase(Locale.ROOT)

    private fun sideCodeOf(plain: String): IntArray? =
        SIDE_CODES.firstOrNull { it.first.matches(plain) }?.second

    companion object {
        private val PLAIN = Regex("[A-Z0-9]{6}")

        /**
         * The side codes: the pattern of letters (X) and digits (9) and the lengths of the groups.
         */
        private val SIDE_CODES: List<Pair<Regex, IntArray>> = listOf(
            "XX9999" to intArrayOf(2, 2, 2),
            "9999XX" to intArrayOf(2, 2, 2),
            "99XX99" to intArrayOf(2, 2, 2),
            "XX99XX" to intArrayOf(2, 2, 2),
            "XXXX99" to intArrayOf(2, 2, 2),
            "99XXXX" to intArrayOf(2, 2, 2),
            "99XXX9" to intArrayOf(2, 3, 1),
            "9XXX99" to intArrayOf(1, 3, 2),
            "XX999X" to intArrayOf(2, 3, 1),
            "X999XX" to intArrayOf(1, 3, 2),
            "XXX99X" to intArrayOf(3, 2, 1),
            "X99XXX" to intArrayOf(1, 2, 3),
            "9XX999" to intArrayOf(1, 2, 3),
            "999XX9" to intArrayOf(3, 2, 1)
        ).map { (code, groups) ->
            Regex(code.replace("X", "[A-Z]").replace("9", "[0-9]")) to groups
        }

        @JvmStatic
        fun createInstance(strict: Boolean): LicensePlateInputController = LicensePlateInputController(strict)
    }
}
