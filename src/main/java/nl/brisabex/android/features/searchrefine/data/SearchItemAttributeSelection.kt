/*
 * A selectable attribute value row that can be turned back into the JSON search value it came
 * from.
 */
package nl.brisabex.android.features.searchrefine.data

import nl.brisabex.android.capi.json.JsonSearchResult

data class SearchItemAttributeSelection(
    val id: String,
    val name: String,
    val count: Int,
    var position: Int? = null
) : SearchAttributeSelection() {

    /**
     * Copies id, name and count only, so position is not carried over.
     */
    fun toSearchAttributeValue() = JsonSearchResult.SearchAttributeValue().apply {
        id = this@SearchItemAttributeSelection.id
        name = this@SearchItemAttributeSelection.name
        count = this@SearchItemAttributeSelection.count
    }
}
