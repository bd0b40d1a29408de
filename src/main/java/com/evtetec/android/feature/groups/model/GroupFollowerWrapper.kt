/*
 * Wraps an optional follower, which defaults to null when absent.
 */
package com.evtetec.android.feature.groups.model

data class GroupFollowerWrapper(val follower: GroupFollower? = null)
