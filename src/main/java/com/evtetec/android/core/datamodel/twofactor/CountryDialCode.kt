package com.evtetec.android.core.datamodel.twofactor

/**
 * Data object that represents a single country's dial code item.
 */
data class CountryDialCode(
    val countryCode: String? = null,
    val dialCode: String? = null,
)
