/*
 * Input for an address lookup. The country code defaults to "NL".
 */
package com.evtetec.android.feature.address.api

data class AddressSuggestionsRequest(
    val postcode: String,
    val number: String,
    val city: String? = null,
    val street: String? = null,
    val suffix: String? = null,
    val countryCode: String = "NL",
)
