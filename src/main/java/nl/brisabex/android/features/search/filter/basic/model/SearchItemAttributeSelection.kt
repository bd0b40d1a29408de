/*
 * Holds one selectable attribute value with its result count and an optional mutable position, and
 * converts back to the JSON value type.
 */
package nl.brisabex.android.features.search.filter.basic.model

import nl.brisabex.android.capi.json.JsonSearchResult

data class SearchItemAttributeSelection(
    val id: String,
    val name: String,
    val count: Int,
    var position: Int? = null
) : SearchAttributeSelection() {

    /**
     * Builds a new JSON value from id, name and count only, so position is lost on the round trip.
     */
    fun toSearchAttributeValue(): JsonSearchResult.SearchAttributeValue {
        val searchAttributeValue = JsonSearchResult.SearchAttributeValue()
        searchAttributeValue.id = id
        searchAttributeValue.name = name
        searchAttributeValue.count = count
        return searchAttributeValue
    }
}
