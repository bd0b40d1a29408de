/*
 * Decides whether to emit a tooltip event for the groups homepage. map considers it only when the
 * response has groups. The tooltip then shows if the instant-match tooltip was already shown and
 * the groups one was not. Dismissing it records the groups tooltip as shown, so later calls return
 * null.
 */
package com.evtetec.android.feature.groups.mygroups.uimapper

import androidx.annotation.VisibleForTesting
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.feature.groups.model.AllGroupsResponse
import com.evtetec.android.feature.groups.model.hasGroups
import com.evtetec.android.feature.groups.mygroups.MyGroupsPreferencesStorage
import com.evtetec.android.feature.groups.mygroups.ShowTooltipData

class TooltipUiMapper(
    private val myGroupsPreferencesStorage: MyGroupsPreferencesStorage = MyGroupsPreferencesStorage()
) {

    private fun shouldShowTooltip(): Boolean =
        !myGroupsPreferencesStorage.isGroupsHomepageTooltipShown() && myGroupsPreferencesStorage.isInstantMatchHomepageTooltipShown()

    @VisibleForTesting
    fun createTooltipEventIfNeeded(): Event<ShowTooltipData>? =
        when {
            shouldShowTooltip() -> Event(
                ShowTooltipData(
                    onDismissed = myGroupsPreferencesStorage::setGroupsHomepageTooltipShown
                )
            )

            else -> null
        }

    fun map(response: Resource<AllGroupsResponse>): Event<ShowTooltipData>? = when {
        response.hasGroups() -> createTooltipEventIfNeeded()
        else -> null
    }
}
