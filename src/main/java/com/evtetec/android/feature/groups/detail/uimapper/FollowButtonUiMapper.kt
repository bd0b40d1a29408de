/*
 * Decides which of the follow or unfollow buttons the group detail page shows, and whether it is
 * enabled. The state comes from a boolean, a loaded group, or the result of a follow or unfollow
 * request. The group and boolean paths go through the two-argument map. The request-result mappers
 * and the hidden state build FollowButtonViewState directly.
 */
package com.evtetec.android.feature.groups.detail.uimapper

import androidx.annotation.VisibleForTesting
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.feature.groups.detail.FollowButtonViewState
import com.evtetec.android.feature.groups.model.LocalGroup
import com.evtetec.android.feature.groups.model.LocalGroupWrapper
import kotlin.Unit

class FollowButtonUiMapper {

    @VisibleForTesting
    fun map(isFollowing: Boolean, isEnabled: Boolean = true): FollowButtonViewState {
        return if (isFollowing) {
            FollowButtonViewState(
                displayUnFollowButton = true,
                enableButton = isEnabled,
            )
        } else {
            FollowButtonViewState(
                displayFollowButton = true,
                enableButton = isEnabled,
            )
        }
    }

    /**
     * If data, group or isFollowing is null, neither button is shown, because the hidden state is
     * returned.
     */
    fun map(response: Resource<LocalGroupWrapper>): FollowButtonViewState {
        return response.data?.group?.isFollowing
            ?.let(::map)
            ?: createHiddenState()
    }

    /**
     * Only SUCCESS switches to the unfollow button. Both ERROR and LOADING show the follow button
     * again.
     */
    fun mapFollowResponse(response: Resource<Unit>): FollowButtonViewState {
        return when (response.status) {
            ResourceStatus.SUCCESS -> {
                FollowButtonViewState(
                    displayUnFollowButton = true,
                )
            }
            ResourceStatus.ERROR,
            ResourceStatus.LOADING,
            -> {
                FollowButtonViewState(
                    displayFollowButton = true,
                )
            }
        }
    }

    /**
     * Mirrors mapFollowResponse: SUCCESS shows follow, and ERROR or LOADING keep unfollow.
     */
    fun mapUnFollowResponse(response: Resource<Unit>): FollowButtonViewState {
        return when (response.status) {
            ResourceStatus.SUCCESS -> {
                FollowButtonViewState(
                    displayFollowButton = true,
                )
            }
            ResourceStatus.ERROR,
            ResourceStatus.LOADING,
            -> {
                FollowButtonViewState(
                    displayUnFollowButton = true,
                )
            }
        }
    }

    /**
     * Passes no arguments, so neither display flag is set beyond the state's defaults.
     */
    private fun createHiddenState(): FollowButtonViewState {
        return FollowButtonViewState()
    }

    fun map(localGroup: LocalGroup): FollowButtonViewState {
        return localGroup.isFollowing.let { isFollowing ->
            map(isFollowing = isFollowing)
        }
    }

    /**
     * Shows the same button the boolean map gives for false, but with isEnabled false. The
     * unfollow variant below does the same for true.
     */
    fun createDisabledFollowButtonState(): FollowButtonViewState {
        return map(isFollowing = false, isEnabled = false)
    }

    fun createDisabledUnFollowButtonState(): FollowButtonViewState {
        return map(isFollowing = true, isEnabled = false)
    }
}
