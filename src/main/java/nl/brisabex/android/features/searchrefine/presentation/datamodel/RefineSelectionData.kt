/*
 * Holds an immutable snapshot of one refine-selection screen: its heading, selection type,
 * attribute, offered options, chosen items and numeric range bounds.
 */
package nl.brisabex.android.features.searchrefine.presentation.datamodel

import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity

/**
 * Every field has a default, so an empty instance is a valid start; range bounds begin at
 * NO_VALUE_SPECIFIED and selected begins null.
 */
data class RefineSelectionData(
    val title: String? = null,
    val type: SearchRefineSelectionActivity.SelectionTypeEnum? = null,
    val attribute: JsonSearchResult.SearchAttribute? = null,
    val options: List<SearchAttributeSelection> = listOf(),
    val selected: MutableList<SearchItemAttributeSelection>? = null,
    val rangeFrom: Int = NO_VALUE_SPECIFIED,
    val rangeTo: Int = NO_VALUE_SPECIFIED,
)
