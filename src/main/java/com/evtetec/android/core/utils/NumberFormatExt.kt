package com.evtetec.android.core.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The number as written in Dutch: a decimal comma and no trailing zeros (2.5 -> "2,5", 5.0 -> "5").
 */
fun Double.toDutchString(): String =
    DecimalFormat("0.##", DecimalFormatSymbols(Locale("nl", "NL"))).format(this)
