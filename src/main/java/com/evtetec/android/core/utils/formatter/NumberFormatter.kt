package com.evtetec.android.core.utils.formatter

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats counts for display with the Dutch thousands separator, e.g. 12500 gives "12.500".
 */
class NumberFormatter(private val locale: Locale = Locale("nl", "NL")) {

    fun getFormattedThousands(number: Int): String = NumberFormat.getIntegerInstance(locale).format(number)
}
