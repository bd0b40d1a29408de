package com.evtetec.android.core.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses an edit that would leave more than [maxDecimals] digits after the decimal separator
 * (a comma or a point), e.g. with 2 "12,345" is refused and "12,34" is kept.
 */
class DecimalDigitsInputFilter(private val maxDecimals: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        val separator = result.indexOfFirst { it == ',' || it == '.' }
        if (separator < 0) {
            return null
        }
        val decimals = result.substring(separator + 1)
        return if (decimals.length > maxDecimals || decimals.any { it == ',' || it == '.' }) "" else null
    }
}
