/*
 * Holds feed listings with a total count and tests a result for any.
 */
package com.evtetec.android.feature.groups.model

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.FeedItem

data class GroupListingsResponse(
    var listings: List<FeedItem>? = emptyList(),
    var totalCount: Int = 0,
)

/**
 * Status is ignored, so totalCount 0 with one listing still gives true.
 */
fun Resource<GroupListingsResponse>.hasListings() = (this.data?.totalCount ?: 0) > 0 || (this.data?.listings?.size ?: 0) > 0
