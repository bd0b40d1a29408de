/*
 * Runs each GroupsApiService request inside withContext on an injected coroutine context and turns
 * the raw response into a Resource with toResource. The methods share only the service and that
 * context, so they can be called in any order.
 */
package com.evtetec.android.feature.groups

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.feature.groups.api.GroupsApiService
import com.evtetec.android.feature.groups.model.AllGroupsResponse
import com.evtetec.android.feature.groups.model.GroupFollowerWrapper
import com.evtetec.android.feature.groups.model.GroupListingsResponse
import com.evtetec.android.feature.groups.model.LocalGroupWrapper
import com.evtetec.android.networking.toResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Every method switches to coroutineContext, so passing another context here moves all network
 * calls at once; the default is Dispatchers.IO.
 */
class GroupRepo(
    private val groupsApiService: GroupsApiService,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) {
    suspend fun fetchGroup(groupKey: String): Resource<LocalGroupWrapper> = withContext(coroutineContext) {
        groupsApiService.getGroup(groupKey).toResource()
    }

    /**
     * Paging values reach the service unchanged with no range check, so callers must supply valid
     * offset and limit.
     */
    suspend fun fetchGroupListings(groupKey: String, offset: Int, limit: Int): Resource<GroupListingsResponse> = withContext(coroutineContext) {
        groupsApiService.getGroupListings(
            groupKey = groupKey,
            offset = offset,
            limit = limit,
        ).toResource()
    }

    /**
     * With a Unit payload, only success or failure of the Resource carries information.
     */
    suspend fun followGroup(groupKey: String): Resource<Unit> = withContext(coroutineContext) {
        groupsApiService.followGroup(groupKey).toResource()
    }

    suspend fun getAllGroups(): Resource<AllGroupsResponse> = withContext(coroutineContext) {
        groupsApiService.getAllGroups().toResource()
    }

    suspend fun getGroupFollower(): Resource<GroupFollowerWrapper> = withContext(coroutineContext) {
        groupsApiService.getGroupFollower().toResource()
    }

    suspend fun unFollowGroup(groupKey: String): Resource<Unit> = withContext(coroutineContext) {
        groupsApiService.unFollowGroup(groupKey).toResource()
    }
}
