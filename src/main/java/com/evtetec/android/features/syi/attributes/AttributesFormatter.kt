/*
 * Turns an attribute value into display text. Numeric attributes, except a fixed set of keys, go
 * through a locale-aware NumberFormat, and a list value contributes only its first element; every
 * other value uses toString().
 */
package com.evtetec.android.features.syi.attributes

import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.features.syi.Syi2Form
import java.text.NumberFormat
import java.util.Locale

@OpenForTesting
class AttributesFormatter(private val locale: Locale) {

    private val numberFormat by lazy { NumberFormat.getInstance(locale) }

    // Values that NumberFormat cannot format are shown as an empty string.
    private fun Any?.safeFormat(): String {
        return try {
            if (this == null) "" else numberFormat.format(this)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    fun format(attribute: Syi2Form.Attribute, value: Any): String {
        val isNumeric = attribute.attributeType == Syi2Form.Attribute.Type.NUMERIC
                && !BLACKLISTED_NUMERIC_ATTRIBUTES.contains(attribute.key)
        // For a numeric attribute, the list [3, 5] formats as "3". An empty list gives null, which
        // safeFormat turns into an empty string.
        return if (!isNumeric) value.toString() else (if (value is List<*>) value.firstOrNull() else value).safeFormat()
    }

    companion object {
        private val BLACKLISTED_NUMERIC_ATTRIBUTES = setOf("constructionYear", "yearOriginal", "sizeOfSkates", "size")
    }
}
