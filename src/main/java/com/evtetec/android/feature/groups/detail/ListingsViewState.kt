package com.evtetec.android.feature.groups.detail

import com.evtetec.android.core.datamodel.FeedItem
import java.io.Serializable

/**
 * View state model to be used in the [ListingsUiMapper] for the listings section of the group detail page.
 *
 * @property hasMoreItemsToBeFetched true if they are more listings available to fetch
 * @property listingsToBeAdded holds the data to be added in the listings section, if the [ListingsUiMapper]
 * decides so.
 */
data class ListingsViewState(
    val hasMoreItemsToBeFetched: Boolean,
    val listingsToBeAdded: List<FeedItem>? = null,
) : Serializable
