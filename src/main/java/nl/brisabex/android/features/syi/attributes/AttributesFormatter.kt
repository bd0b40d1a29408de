/*
 * Turns a stored attribute value into display text. Numeric attributes go through the locale's
 * grouped number format. Other attributes, and the numeric keys in the set below, are shown with
 * toString.
 */
package nl.brisabex.android.features.syi.attributes

import java.text.NumberFormat
import java.util.Locale
import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.syi.Syi2Form

@OpenForTesting
class AttributesFormatter(private val locale: Locale) {

    companion object {
        // Numeric attributes which should be displayed as String
        private val BLACKLISTED_NUMERIC_ATTRIBUTES = setOf(
            "constructionYear", // 1,900
            "yearOriginal", // 1,900
            "sizeOfSkates", // 58
            "size", // 46
        )
    }

    private val numberFormat by lazy { NumberFormat.getInstance(locale) }

    /**
     * Returns an empty string for null, and for values NumberFormat rejects with
     * IllegalArgumentException, such as a non-numeric String.
     */
    private fun safeFormat(value: Any?): String = try {
        value?.let { numberFormat.format(it) } ?: ""
    } catch (e: IllegalArgumentException) {
        ""
    }

    fun format(attribute: Syi2Form.Attribute, value: Any): String {
        val isNumericAttribute = attribute.attributeType == Syi2Form.Attribute.Type.NUMERIC
        val isBlackListed = BLACKLISTED_NUMERIC_ATTRIBUTES.contains(attribute.key)
        return if (isNumericAttribute && !isBlackListed) {
            // A list-valued numeric attribute shows only its first element. An empty list gives
            // null, and so an empty string.
            safeFormat(if (value is List<*>) value.firstOrNull() else value)
        } else
            value.toString()
    }

}
