/*
 * Carries a nullable list of local groups and tests a loaded result for any.
 */
package com.evtetec.android.feature.groups.model

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

data class AllGroupsResponse(
    var localGroups: List<LocalGroup>? = null,
)

/**
 * False on any non-SUCCESS status, null data, or a null or empty list.
 */
fun Resource<AllGroupsResponse>.hasGroups() = this.status == ResourceStatus.SUCCESS && this.data?.localGroups?.isNotEmpty() == true
