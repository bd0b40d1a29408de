/*
 * Shows the user's alerts in Compose, with every screen value derived from AlertsViewModel's
 * uiState. onCreate sets the content, sends a page view only on a fresh start and may trigger a
 * survey. The outer frame and AlertsView get callbacks that pass user gestures to the view model,
 * while click-through actions go to the injected EventTracker. In action mode
 * (uiState.isInActionMode) the navigation icon becomes back, a delete button appears and the title
 * becomes a selection count. Back presses reach the view model first, and sticky user message
 * events from the event bus are forwarded to it and then removed.
 */
package com.evtetec.android.feature.alertscompose

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.ui.scaffold.ComposeOuterFrame
import com.evtetec.android.core.ui.surveys.UserZoomWrapper
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import com.evtetec.android.core.utils.action.Action
import unnamed.Alert
import com.evtetec.android.feature.alertscompose.ui.AlertsView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsTracker
import unnamed.AppResourceIds
import unnamed.BaseActivity
import unnamed.BaseMarker
import unnamed.Dimens
import de.greenrobot.event.EventBus
import unnamed.EventTracker
import unnamed.LoginOptionsDialogFactory
import unnamed.ModuleConfig
import unnamed.UserMessageEvent

internal class MyAlertsActivityCompose : BaseActivity() {
    internal val viewModel: AlertsViewModel by viewModel()

    private val actionPerformer: EventTracker by inject()
    private val tracker: AnalyticsTracker by inject()
    private val loginOptionsDialogFragmentFactory: LoginOptionsDialogFactory by inject()
    private val moduleConfig: ModuleConfig by inject()

    override fun getMatchingNavigationDrawerItem(): NavigationDrawerItem = NavigationDrawerItem.NAVIGATION_NOTIFICATIONS

    /**
     * Builds the toolbar actions slot. In action mode it is a delete IconButton that calls
     * deleteSelected; otherwise it is an empty composable, so no actions are shown.
     */
    private fun actionIcon(
        uiState: AlertsViewModel.UiState,
        deleteSelected: () -> Unit,
    ): @Composable BaseMarker.() -> Unit {
        return if (uiState.isInActionMode()) {
            {
                IconButton(
                    onClick = deleteSelected,
                    modifier = Modifier.padding(start = Dimens.spacingXxxxs),
                    content = {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null,
                        )
                    },
                )
            }
        } else {
            {}
        }
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun onBackPressed() {
        // The view model handles the press first. Only when backPressed returns false does the
        // default back handling run.
        if (!viewModel.backPressed()) {
            super.onBackPressed()
        }
    }

    @Suppress("LongMethod")
    private fun composeContent() {
        val onActionSelection = { action: Action ->
            actionPerformer.performAction(action, this)
        }
        // The click-through runs inside the callback given to hasBeenClicked, so the view model
        // decides whether it runs. An alert whose clickThroughAction is null triggers nothing.
        val onclick: (Alert) -> Unit = { alert ->
            viewModel.hasBeenClicked(alert) {
                alert.clickThroughAction?.let { onActionSelection(it) }
            }
        }

        setContent {
            // uiState is read inside the composition, and the icon, actions, title and list below
            // are all computed from this single value.
            val uiState = viewModel.uiState
            ComposeOuterFrame(
                activity = this,
                showSearchBar = false,
                navigationIconType = if (uiState.isInActionMode()) {
                    NavigationIconType.BACK
                } else {
                    NavigationIconType.MENU
                },
                navigation = { viewModel.backPressed() },
                actions = actionIcon(uiState, viewModel::deleteSelected),
                isInActionPointerMode = uiState.isInActionMode(),
                title = if (uiState.isInActionMode()) {
                    // With three selected alerts, a count of 3 picks the plural form and is also
                    // formatted into the title.
                    contextModeItemCount(uiState.selected.size)
                } else {
                    title.toString()
                },
                content = { scaffoldUtil ->
                    AlertsView(
                        uiState = uiState,
                        scaffoldUtil = scaffoldUtil,
                        onAlertClicked = onclick,
                        onActionSelection = onActionSelection,
                        onLoginClicked = this::onLoginClicked,
                        errorShown = viewModel::errorShown,
                        userMessageShown = viewModel::userMessageShown,
                        hasBeenDeleted = viewModel::hasBeenDeleted,
                        hasBeenLongPressed = viewModel::hasBeenLongPressed,
                        loadMoreItems = viewModel::loadMoreItems,
                        refreshList = viewModel::refreshList,
                    )
                },
            )
        }
    }

    @Composable
    @Suppress("MagicNumber")
    private fun contextModeItemCount(count: Int) = resources.getQuantityString(
        AppResourceIds.PluralIds.actionModeItemCountFormat,
        count,
        count,
    )

    fun onEventMainThread(event: UserMessageEvent) {
        if (!TextUtils.isEmpty(event.message)) {
            viewModel.userMessageEventReceived(event.message)
        }
        // The sticky event is removed even when its message is empty, so it is not delivered again
        // to later subscribers.
        EventBus.getDefault().removeStickyEvent(event)
    }

    internal fun onLoginClicked() {
        // The dialog is shown under a fixed fragment tag, with the title from the alerts login
        // string.
        loginOptionsDialogFragmentFactory.getDialog(
            dialogTitle = getString(AppResourceIds.StringIds.alertsLoginToSeeAlerts),
        ).show(supportFragmentManager, "login_options_fragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectAlertFeatures()
        composeContent()
        // savedInstanceState is null only on a fresh start, so recreation, such as after rotation,
        // sends no second page view.
        if (savedInstanceState == null) {
            tracker.sendPageView("NotificationCenter", AnalyticsPageType.NOTIFICATION_CENTER)
        }
        triggerSurvey()
    }

    private fun triggerSurvey() {
        // The survey is triggered only when the module config supports it, using the tag from a
        // string resource.
        if (moduleConfig.supportsNotificationCenterSurvey) {
            UserZoomWrapper.triggerSurveyForTag(this, getString(AppResourceIds.StringIds.userZoomSurveyTagNotificationCenter))
        }
    }
}
