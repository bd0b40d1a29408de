/*
 * Holds the state of one refine selection: its title, selection type, attribute, offered options,
 * chosen options and an integer range.
 */
package com.evtetec.android.feature.search.refine.presentation.model

import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.refine.presentation.selection.SelectionTypeEnum

/**
 * The range bounds use -1 to mean unset, and selected stays null until something sets it.
 */
data class RefineSelectionData(
    val title: String? = null,
    val type: SelectionTypeEnum? = null,
    val attribute: SearchAttribute? = null,
    val options: List<SearchItemAttributeSelection> = emptyList(),
    val selected: List<SearchItemAttributeSelection>? = null,
    val rangeFrom: Int = -1,
    val rangeTo: Int = -1,
)
