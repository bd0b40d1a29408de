package com.evtetec.android.feature.groups.detail

/**
 * Which of the follow and unfollow buttons shows, and whether it can be pressed. The default shows
 * neither.
 */
data class FollowButtonViewState(
    val displayFollowButton: Boolean = false,
    val displayUnFollowButton: Boolean = false,
    val enableButton: Boolean = true,
)
