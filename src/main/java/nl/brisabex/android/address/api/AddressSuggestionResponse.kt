/*
 * Holds one address suggestion as read from the API; every field may be absent and defaults to
 * null.
 */
package nl.brisabex.android.address.api

data class AddressSuggestionResponse(
    val city: String? = null,
    val street: String? = null,
    val streetNumber: String? = null,
    val streetNumberSuffix: String? = null,
    val postcode: String? = null,
)
