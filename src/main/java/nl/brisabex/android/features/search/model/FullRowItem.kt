package nl.brisabex.android.features.search.model

import nl.brisabex.android.features.search.adapter.SearchRecyclerItem

/**
 * A row that takes all the columns of a grid.
 */
interface FullRowItem : SearchRecyclerItem
