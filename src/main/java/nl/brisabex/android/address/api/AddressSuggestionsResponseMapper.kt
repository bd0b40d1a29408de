/*
 * Keeps only suggestions that have both a non-blank city and a non-blank street; a city of
 * "Utrecht" with a blank street, for example, yields null and is dropped by the base class.
 */
package nl.brisabex.android.address.api

import nl.brisabex.android.address.model.AddressSuggestion

class AddressSuggestionsResponseMapper : BaseAddressSuggestionsResponseMapper() {

    override fun toAddressSuggestion(input: AddressSuggestionResponse): AddressSuggestion? {
        return if (input.city.isNullOrBlank() || input.street.isNullOrBlank()) {
            null
        } else {
            AddressSuggestion(input.city, input.street)
        }
    }
}
