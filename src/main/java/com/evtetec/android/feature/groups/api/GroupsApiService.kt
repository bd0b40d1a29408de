/*
 * Declares the Retrofit calls for local groups: listing all groups, fetching one group and a page
 * of its listings, following and unfollowing a group, and reading the follower. Each call suspends
 * and returns the raw Response, so callers must check the HTTP status themselves.
 */
package com.evtetec.android.feature.groups.api

import com.evtetec.android.feature.groups.model.AllGroupsResponse
import com.evtetec.android.feature.groups.model.GroupFollowerWrapper
import com.evtetec.android.feature.groups.model.GroupListingsResponse
import com.evtetec.android.feature.groups.model.LocalGroupWrapper
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This path prefix is shared by every endpoint below. It has no leading slash, so Retrofit
 * resolves it against the base URL's path.
 */
private const val GROUPS_BFF = "local-groups/v1"

/**
 * The local groups of the signed-in user: all groups, one group with its listings, and following.
 */
interface GroupsApiService {

    @GET("$GROUPS_BFF/groups")
    suspend fun getAllGroups(): Response<AllGroupsResponse>

    @GET("$GROUPS_BFF/groups/{groupKey}")
    suspend fun getGroup(@Path("groupKey") groupKey: String): Response<LocalGroupWrapper>

    /**
     * Paging works by offset and limit. For example, offset 20 with limit 10 asks for items 21 to
     * 30.
     */
    @GET("$GROUPS_BFF/groups/{groupKey}/listings")
    suspend fun getGroupListings(
        @Path("groupKey") groupKey: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Response<GroupListingsResponse>

    /**
     * Follow and unfollow use the same path and differ only in the HTTP method.
     */
    @POST("$GROUPS_BFF/groups/{groupKey}/follow")
    suspend fun followGroup(@Path("groupKey") groupKey: String): Response<Unit>

    @DELETE("$GROUPS_BFF/groups/{groupKey}/follow")
    suspend fun unFollowGroup(@Path("groupKey") groupKey: String): Response<Unit>

    @GET("$GROUPS_BFF/follower")
    suspend fun getGroupFollower(): Response<GroupFollowerWrapper>
}
