/*
 * Builds the group detail header state. A loaded group gives its name, listing count and follow
 * button state; anything else falls back to an empty header.
 */
package com.evtetec.android.feature.groups.detail.uimapper

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.feature.groups.detail.HeaderViewState
import com.evtetec.android.feature.groups.model.LocalGroup
import com.evtetec.android.feature.groups.model.LocalGroupWrapper

class HeaderUiMapper(private val followButtonUiMapper: FollowButtonUiMapper) {

    /**
     * A non-success status and a success without a group both yield null from the when, which the
     * elvis turns into createEmptyState.
     */
    fun map(response: Resource<LocalGroupWrapper>): HeaderViewState {
        return when (response.status) {
            ResourceStatus.SUCCESS -> {
                response.data?.group?.let(this::map)
            }
            ResourceStatus.ERROR,
            ResourceStatus.LOADING,
            -> null
        } ?: createEmptyState()
    }

    private fun createEmptyState(): HeaderViewState {
        return HeaderViewState()
    }

    fun map(localGroup: LocalGroup): HeaderViewState {
        return HeaderViewState(
            groupName = localGroup.name,
            totalListings = localGroup.listingsCount,
            followState = followButtonUiMapper.map(localGroup),
        )
    }

    /**
     * Unlike createEmptyState, this sets shouldReleaseHeightConstraint to false explicitly.
     */
    fun createHiddenState(): HeaderViewState {
        return HeaderViewState(shouldReleaseHeightConstraint = false)
    }
}
