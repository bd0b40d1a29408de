/*
 * Turns an address suggestion response into an AddressSuggestion. It returns null whenever the
 * city or the street is null, empty or only whitespace.
 */
package com.evtetec.android.feature.address.api

import com.evtetec.android.feature.address.model.AddressSuggestion

internal class AddressSuggestionsResponseMapper : BaseAddressSuggestionsResponseMapper() {

    override fun toAddressSuggestion(input: AddressSuggestionResponse): AddressSuggestion? {
        return if (input.city.isNullOrBlank() || input.street.isNullOrBlank()) {
            null
        } else {
            // The checks above let the city and street pass here as non-null values.
            AddressSuggestion(
                city = input.city,
                street = input.street,
            )
        }
    }
}
