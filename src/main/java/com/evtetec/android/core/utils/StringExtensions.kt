package com.evtetec.android.core.utils

/**
 * The same text with its first character in upper case, e.g. "brand" gives "Brand"; an empty text
 * stays empty.
 */
fun String.capitalizeFirstLetter(): String = replaceFirstChar { it.uppercase() }
