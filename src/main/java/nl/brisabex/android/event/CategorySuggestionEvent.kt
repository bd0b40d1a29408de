/*
 * Event carrying suggested and recent category id lists, built from a CategorySuggestion or from a
 * network error.
 */
package nl.brisabex.android.event

import com.evtetec.android.core.eventbus.MpEvent
import com.evtetec.android.networking.MpNetworkError
import nl.brisabex.android.datamodel.CategorySuggestion

class CategorySuggestionEvent(
    val suggestedCategories: List<Int>,
    val recentCategories: List<Int>
) : MpEvent() {

    /**
     * Null lists on the suggestion become empty lists, so neither property is ever null.
     */
    constructor(suggestion: CategorySuggestion) : this(
        suggestion.suggestedCategories ?: listOf(),
        suggestion.recentCategories ?: listOf()
    )

    /**
     * Both lists stay empty, and the error is attached after the primary constructor runs.
     */
    constructor(error: MpNetworkError) : this(emptyList(), emptyList()) {
        setError(error)
    }
}
