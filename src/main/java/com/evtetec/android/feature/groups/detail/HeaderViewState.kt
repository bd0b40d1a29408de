package com.evtetec.android.feature.groups.detail

/**
 * The group's header: its name, how many listings it holds and its follow button.
 */
data class HeaderViewState(
    val groupName: String? = null,
    val totalListings: Int = 0,
    val followState: FollowButtonViewState = FollowButtonViewState(),
    val shouldReleaseHeightConstraint: Boolean = true,
)
