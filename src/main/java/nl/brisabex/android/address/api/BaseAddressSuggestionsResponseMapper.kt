/*
 * Turns a whole suggestions response into a list: subclasses map each entry, null results are
 * dropped, and a missing list gives an empty result.
 */
package nl.brisabex.android.address.api

import nl.brisabex.android.address.model.AddressSuggestion

abstract class BaseAddressSuggestionsResponseMapper {

    operator fun invoke(input: AddressSuggestionsResponse): List<AddressSuggestion> {
        return input.addressSuggestions?.mapNotNull { toAddressSuggestion(it) } ?: emptyList()
    }

    abstract fun toAddressSuggestion(input: AddressSuggestionResponse): AddressSuggestion?
}
