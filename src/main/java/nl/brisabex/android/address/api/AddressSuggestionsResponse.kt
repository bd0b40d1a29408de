/*
 * Wraps the suggestions list from the API, which stays null when the response omits it.
 */
package nl.brisabex.android.address.api

data class AddressSuggestionsResponse(
    val addressSuggestions: List<AddressSuggestionResponse>? = null,
)
