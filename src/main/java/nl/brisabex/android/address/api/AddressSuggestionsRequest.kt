/*
 * Carries the suggestion query: postcode and number are required, the rest are optional, and the
 * country code defaults to "NL".
 */
package nl.brisabex.android.address.api

data class AddressSuggestionsRequest(
    val postcode: String,
    val number: String,
    val city: String? = null,
    val street: String? = null,
    val suffix: String? = null,
    val countryCode: String = "NL",
)
