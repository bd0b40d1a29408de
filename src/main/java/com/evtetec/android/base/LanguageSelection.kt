/*
 * Holds the chosen language codes, empty by default but nullable.
 */
package com.evtetec.android.base

data class LanguageSelection(
    val selectedCodes: List<String>? = emptyList(),
)
