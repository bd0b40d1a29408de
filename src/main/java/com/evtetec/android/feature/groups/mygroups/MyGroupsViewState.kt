/*
 * Holds whether the home widget shows and its groups, defaulting to none.
 */
package com.evtetec.android.feature.groups.mygroups

import com.evtetec.android.feature.groups.model.LocalGroup
import java.io.Serializable

data class MyGroupsViewState(
    val showHomeWidget: Boolean,
    val groups: List<LocalGroup> = emptyList(),
) : Serializable
