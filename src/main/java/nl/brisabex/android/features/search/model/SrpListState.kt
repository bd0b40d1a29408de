package nl.brisabex.android.features.search.model

import nl.brisabex.android.features.search.adapter.SearchRecyclerItem

/**
 * What the result list shows when the next page is asked for: the number of grid columns and
 * the rows so far, so the next page can fill up the last row.
 */
data class SrpListState(
    val spanCount: Int,
    val currentItems: List<SearchRecyclerItem>,
)
