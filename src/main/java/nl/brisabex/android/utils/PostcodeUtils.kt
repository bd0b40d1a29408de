/*
 * Validates and normalises postcodes of four digits, the first not zero, then two letters, with
 * optional whitespace between.
 */
package nl.brisabex.android.utils

import com.evtetec.android.core.utils.toValidator
import kotlin.jvm.JvmStatic
import kotlin.text.Regex

object PostcodeUtils {

    private val syiPostcodeValidator = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})$".toValidator()
    /**
     * Unlike syiPostcodeValidator, the search form also accepts the four digits alone.
     */
    private val searchPostcodeValidator = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})?$".toValidator()
    /**
     * Same pattern as search but with no end anchor, so find can match at the start of longer
     * text.
     */
    private val postcodeExtractRegex = "^[1-9][0-9]{3}\\s*([a-zA-Z]{2})?$".removeEndAnchor().toRegex()


    @JvmStatic
    fun isValidForSyi(postcode: String?): Boolean {
        return syiPostcodeValidator(postcode)
    }

    @JvmStatic
    fun isValidForSearch(postcode: String?): Boolean {
        return searchPostcodeValidator(postcode)
    }

    @JvmStatic
    fun isValidForShipping(postcode: String?): Boolean {
        return isValidForSyi(postcode)
    }

    /**
     * Find a postal postcode in the text
     */
    @JvmStatic
    fun extractPostcode(text: String?): String? {
        // Spaces are removed first, so "1234 AB" and "1234AB" both give "1234AB". The start anchor
        // still needs the postcode at the beginning, and "1234ABC" yields "1234AB".
        return text?.replace(" ","")
            ?.let(postcodeExtractRegex::find)
            ?.value
    }

    @JvmStatic
    fun prepareForStoring(postcode: String?): String? {
        // Removes all whitespace, not only spaces.
        return postcode?.let { it.replace("\\s+".toRegex(), "")}
    }

    // Strips a trailing "$" so the pattern also matches inside longer text
    private fun String.removeEndAnchor(): String {
        return if (endsWith("$")) substring(0, length - 1) else this
    }
}
