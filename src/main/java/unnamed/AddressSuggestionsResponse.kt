/*
 * Wraps an optional list of address suggestions, which is null unless one is given.
 */
package unnamed

data class AddressSuggestionsResponse(
    val addressSuggestions: List<AddressSuggestion>? = null
)
