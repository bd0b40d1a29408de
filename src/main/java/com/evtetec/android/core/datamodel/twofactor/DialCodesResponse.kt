/*
 * Default country code plus dial-code options; both fields are nullable and default to null.
 */
package com.evtetec.android.core.datamodel.twofactor

data class DialCodesResponse(
    val defaultCountryCode: String? = null,
    val countryDialCodeOptions: List<CountryDialCode>? = null,
)
