/*
 * Immutable pair of a city and street offered as an address suggestion.
 */
package nl.brisabex.android.address.model

data class AddressSuggestion(
    val city: String,
    val street: String
)
