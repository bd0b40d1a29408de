/*
 * Jackson-mapped category suggestions holding suggested and recent category ids, either of which
 * may be null.
 */
package nl.brisabex.android.datamodel

import com.fasterxml.jackson.annotation.JsonProperty

class CategorySuggestion(
    @param:JsonProperty(value = "categories") val suggestedCategories: List<Int>?,
    @param:JsonProperty(value = "recent_categories") val recentCategories: List<Int>?,
) {
    override fun toString(): String = "{ suggestedCategories: $suggestedCategories, recentCategories: $recentCategories }"

    companion object {
        /**
         * A shared instance that holds empty lists, not nulls.
         */
        val EMPTY: CategorySuggestion = CategorySuggestion(listOf(), listOf())
    }
}
