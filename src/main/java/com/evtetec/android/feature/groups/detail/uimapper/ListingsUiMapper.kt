package com.evtetec.android.feature.groups.detail.uimapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.feature.groups.detail.ListingsViewState
import com.evtetec.android.feature.groups.model.GroupListingsResponse
import com.evtetec.android.feature.groups.model.hasListings

/**
 * UI Mapper class responsible for mapping any data retrieval process made for the listings section of the group detail
 * page.
 *
 * Listings need to be fetched by parts, only a given amount of listings are retrieved at one time.
 * There is the option to load more listings by using an offset.
 */
class ListingsUiMapper(val stringProvider: StringProvider) {

    /**
     * offset is the number of listings loaded before this page. For example, with total 50 and
     * offset 20, a page of 20 leaves more to fetch (50 > 40), while a page of 30 does not.
     */
    fun map(
        response: Resource<GroupListingsResponse>,
        offset: Int,
    ): ListingsViewState {
        return when (response.status) {
            ResourceStatus.SUCCESS -> createSuccessState(response, offset)
            // Error and loading add no listings and stop further paging.
            ResourceStatus.ERROR,
            ResourceStatus.LOADING,
            -> createIdleState()
        }
    }

    private fun createIdleState(): ListingsViewState {
        return ListingsViewState(hasMoreItemsToBeFetched = false)
    }

    private fun createSuccessState(
        response: Resource<GroupListingsResponse>,
        offset: Int,
    ): ListingsViewState {
        return if (response.hasListings()) {
            // A missing totalCount counts as 0, so no further page is requested.
            val totalCountOfListings = response.data?.totalCount ?: 0
            val listingsToBeFetched = response.data?.listings
            val totalRetrievedListings = listingsToBeFetched?.size ?: 0
            ListingsViewState(
                hasMoreItemsToBeFetched = totalCountOfListings > totalRetrievedListings + offset,
                listingsToBeAdded = listingsToBeFetched,
            )
        } else {
            // A successful response without listings also ends paging.
            createIdleState()
        }
    }

    fun createInitialState(): ListingsViewState {
        return createIdleState()
    }
}
