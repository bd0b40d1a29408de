package com.evtetec.android.core.utils

/**
 * Turns a regular expression into a check that is true when the whole text matches it; null text never matches.
 */
fun String.toValidator(): (CharSequence?) -> Boolean {
    val regex = Regex(this)
    return { text -> text != null && regex.matches(text) }
}
