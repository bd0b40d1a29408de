package unnamed

import android.util.Patterns
import java.util.regex.Pattern

/**
 * Class for detecting patterns within a given text.
 *
 * @param pattern The pattern to be detected.
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
open class PatternDetector(private val pattern: Pattern) {

    /**
     * Used when splitting is on and no delimiters are given: space, newline and the three-space
     * TAB string.
     */
    private var currentDelimiters: Array<String> = EMPTY_CHARACTERS

    private var shouldSplit: Boolean = false

    /**
     * Sets whether the text should be split into multiple parts to detect the pattern.
     *
     * @param shouldSplit Whether the text should be split.
     * @param delimiters The delimiters used for splitting the text. Default is EMPTY_CHARACTERS.
     */
    @JvmOverloads
    fun setSplit(shouldSplit: Boolean, delimiters: Array<String> = EMPTY_CHARACTERS): PatternDetector {
        // Returns this so the call can be chained after forEmail() or forWebsite().
        this@PatternDetector.shouldSplit = shouldSplit
        currentDelimiters = delimiters
        return this@PatternDetector
    }

    /**
     * Gets the matched part of the pattern within the given text.
     *
     * @param text The text to detect the pattern in.
     * @return The matched part of the pattern, or null if no match is found.
     */
    fun getMatchedPart(text: String): String? {
        // With splitting, the first token that fully matches is returned. Without it, the whole
        // text must match.
        if (shouldSplit) {
            val potentialMatches = getPotentialMatches(text)
            for (match in potentialMatches) {
                if (matches(match)) return match
            }
            return null
        }
        return get(text)
    }

    /**
     * Gets the potential matches for the pattern within the given text.
     *
     * @param text The text to detect the pattern in.
     * @return A list of potential matches for the pattern.
     */
    protected open fun getPotentialMatches(text: String) = text.split(*currentDelimiters)

    /**
     * Checks if the pattern matches the given text.
     *
     * @param text The text to check for pattern match.
     * @return True if the pattern matches, false otherwise.
     */
    fun matchesPattern(text: String) = getMatchedPart(text).orEmpty().isNotEmpty()

    /**
     * Gets the matched part of the pattern within the given text.
     *
     * @param text The text to detect the pattern in.
     * @return The matched part of the pattern, or null if no match is found.
     */
    private operator fun get(text: String): String? {
        val matcher = pattern.matcher(text)
        return if (matcher.matches()) {
            // After matches(), the region still spans the whole input, so this returns the entire
            // text.
            val start = matcher.regionStart()
            val end = matcher.regionEnd()
            text.subSequence(start, end).toString()
        } else {
            null
        }
    }

    private fun matches(text: String): Boolean {
        val matcher = pattern.matcher(text)
        return matcher.matches()
    }

    companion object {
        @JvmStatic
        fun forEmail(): PatternDetector = EmailPatternDetector()

        @JvmStatic
        fun forWebsite(): PatternDetector = WebPatternDetector()

        @JvmField
        val EMPTY_CHARACTERS = arrayOf(SPACE, ENTER, TAB)
        private const val SPACE = " "
        private const val ENTER = "\n"
        private const val TAB = "   "

        //Allowed means not be detected
        private val ALLOWED_DOMAINS = setOf("brisabex.nl", "2dehands.be", "2ememain.be")
    }

    /**
     * PatternDetector subclass for detecting email addresses.
     */
    private class EmailPatternDetector : PatternDetector(Patterns.EMAIL_ADDRESS) {
        /**
         * Only tokens containing '@' are tested against the email pattern.
         */
        override fun getPotentialMatches(text: String): List<String> = super.getPotentialMatches(text).filter { "@" in it }
    }

    /**
     * PatternDetector subclass for detecting web URLs.
     */
    private class WebPatternDetector : PatternDetector(Patterns.WEB_URL) {
        override fun getPotentialMatches(text: String): List<String> = super.getPotentialMatches(text).filter { ("http" in it || "www" in it).and(hasAllowedDomain(it).not()) }

        private fun hasAllowedDomain(text: String): Boolean = ALLOWED_DOMAINS.any { allowedDomain -> allowedDomain in text }
    }

}
