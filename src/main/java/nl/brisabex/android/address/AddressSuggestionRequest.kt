/*
 * Postcode and house number lookup input; country defaults to "NL".
 */
package nl.brisabex.android.address

data class AddressSuggestionRequest(
    val postcode: String,
    val number: String,
    val suffix: String? = null,
    val countryCode: String = "NL"
)
