package nl.brisabex.android.features.search.model

import nl.brisabex.android.features.search.adapter.SearchRecyclerItem

/**
 * A row that takes no grid tile (for example a collapsed or hidden one).
 */
interface IgnoredItem : SearchRecyclerItem
