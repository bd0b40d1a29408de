/*
 * Holds the state of the groups home widget and sends its analytics. Starting from a hidden state,
 * updateMyGroupsIfNeeded loads all groups when online and logged in. It maps that one response
 * into both the list state and an optional tooltip event, exposed as read-only LiveData. The
 * tracking methods send home page analytics events: a widget-seen event, sent only while the
 * current state shows the widget, and one event per group click, chosen by whether the group is
 * followed.
 */
package com.evtetec.android.feature.groups.mygroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.feature.groups.GroupRepo
import com.evtetec.android.feature.groups.model.LocalGroup
import com.evtetec.android.feature.groups.mygroups.uimapper.MyGroupsUiMappers
import com.evtetec.android.tracking.analytics.GAEvent
import com.evtetec.android.tracking.analytics.GAEventCategory

import kotlinx.coroutines.launch

import nl.brisabex.android.MpApplication
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class MyGroupsViewModel(
    private val groupRepo: GroupRepo,
    private val mpAnalyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get(),
    private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController(),
    private val uiMappers: MyGroupsUiMappers = MyGroupsUiMappers(),
    private val isUserLoggedIn: () -> Boolean = MpDataModel.getInstance()::getIsUserLoggedIn,
    private val hasInternetConnection: () -> Boolean = { MpApplication.hasAConnection() }
) : ViewModel() {

    private val mutableMyGroups = MutableLiveData<MyGroupsViewState>()

    val myGroups: LiveData<MyGroupsViewState> = mutableMyGroups

    private val mutableTooltipState = MutableLiveData<Event<ShowTooltipData>>()

    val tooltipState: LiveData<Event<ShowTooltipData>> = mutableTooltipState

    init {
        // Seeding a hidden state gives observers a value at once and keeps trackWidgetSeenEvent
        // silent before any load.
        mutableMyGroups.value = uiMappers.myGroupsListUiMapper.createHiddenState()
    }

    fun trackFollowedGroupClickedEvent(groupKey: String) {
        mpAnalyticsTracker.trackEventOnInstance(
            GAEvent(
                GAEventCategory.HP,
                VIEW_FOLLOWED_LOCAL_GROUP,
                groupKey
            )
        )
    }

    fun trackSuggestedGroupClickedEvent(groupKey: String) {
        mpAnalyticsTracker.trackEventOnInstance(
            GAEvent(
                GAEventCategory.HP,
                VIEW_RECOMMENDED_LOCAL_GROUP,
                groupKey
            )
        )
    }

    fun trackWidgetSeenEvent() {
        // Reads the state current at the time of the call. Right after updateMyGroupsIfNeeded,
        // that may still be the state from before the new response arrives.
        mutableMyGroups.value?.takeIf { it.showHomeWidget }?.let {
            mpAnalyticsTracker.trackEventOnInstance(
                GAEvent(
                    GAEventCategory.HP,
                    SEEN_GROUPS_WIDGET,
                    null
                )
            )
        }
    }

    fun updateMyGroupsIfNeeded() {
        // Any current state, including a shown widget, is kept unchanged.
        if (!hasInternetConnection()) return // Do nothing when offline.

        viewModelScope.launch {
            if (!isUserLoggedIn()) {
                // A logged-out user gets the hidden state again, even if groups were shown before.
                mutableMyGroups.value = uiMappers.myGroupsListUiMapper.createHiddenState()
                return@launch
            }

            val myGroupsResponse = groupRepo.getAllGroups()
            // Both states come from the same response. The groups state is set first, then the
            // tooltip event, when one is due.
            mutableMyGroups.value = uiMappers.myGroupsListUiMapper.map(myGroupsResponse)
            // A null mapping leaves the last tooltip event in place rather than clearing it.
            uiMappers.tooltipUiMapper.map(myGroupsResponse)?.let { mutableTooltipState.value = it }
        }
    }

    // Returns null and sends nothing when the group has no key; otherwise returns Unit after
    // sending the followed or recommended event.
    fun trackGroupClickedEvent(localGroup: LocalGroup): Unit? {
        return if (localGroup.isFollowing) {
            localGroup.key?.let { localGroupKey ->
                trackFollowedGroupClickedEvent(localGroupKey)
            }
        } else {
            localGroup.key?.let { localGroupKey ->
                trackSuggestedGroupClickedEvent(localGroupKey)
            }
        }
    }

    companion object {
        private const val VIEW_FOLLOWED_LOCAL_GROUP = "ViewFollowedLocalGroup"
        private const val VIEW_RECOMMENDED_LOCAL_GROUP = "ViewRecommendedLocalGroup"
        private const val SEEN_GROUPS_WIDGET = "SeenGroupsWidget"
    }
}
