/*
 * Shows a scrollable list of alerts with pull-to-refresh, a load-more trigger near the end of the
 * list, a spinner row while loading, an empty state, and a separate prompt that asks the user to
 * log in. The caller owns all state: AlertsList only reads the alerts, the selection and the
 * loading flags, and reports gestures and paging requests back through its callbacks. Each row is
 * drawn by AlertItem, which receives its selected flag and callbacks already bound to its alert.
 * Private previews feed sample data into these composables.
 */
package com.evtetec.android.feature.alertscompose.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.utils.action.Action
import java.util.Date
import unnamed.Alert
import unnamed.AlertsResources
import unnamed.DesignResources
import unnamed.Dimens
import unnamed.LayoutDimens
import unnamed.ThemeTypographyStyles

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun AlertPreview() {
    // The creation times are offsets from the current time: 20 * 60 * 1000 ms is 20 minutes ago
    // here, and 600 * 60 * 1000 ms below is 10 hours ago. This gives the preview one recent unread
    // alert and one older read alert.
    val alert1 = Alert().apply {
        id = "1"
        body = Alert.AlertBody().apply {
            message = "First Alert with short message"
        }
        notificationType = "manyViews"
        creationDate = Date(System.currentTimeMillis() - 20 * 60 * 1000)
    }
    val alert2 = Alert().apply {
        id = "2"
        body = Alert.AlertBody().apply {
            message = "something something whatver lorrum ipsem etc etc"
        }
        notificationType = "announcement"
        creationDate = Date(System.currentTimeMillis() - 600 * 60 * 1000)
        read = true
    }

    // The preview runs in action mode with nothing selected, so it shows rows in selection mode
    // with no row marked.
    AlertsList(
        alerts = listOf(alert1, alert2),
        canLoadMore = true,
        selectedAlerts = emptyList(), // No selected alerts
        onItemDeletion = {},
        onItemClick = {},
        onActionSelection = {},
        onLongPress = {},
        onLoadMore = {},
        onRefresh = {},
        isLoading = false,
        isRefreshing = false,
        inActionMode = true,
    )
}

/**
 * Stateless list screen. Items are keyed by alert id, so rows keep their identity when the list
 * changes and animateItemPlacement can animate them to new positions. The modifier parameter goes
 * only to the LazyColumn; the outer Box always uses a fresh Modifier.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun AlertsList(
    alerts: List<Alert>,
    canLoadMore: Boolean,
    selectedAlerts: List<Alert>,
    onItemDeletion: (Alert) -> Unit,
    onItemClick: (Alert) -> Unit,
    onActionSelection: (Action) -> Unit,
    onLongPress: (Alert) -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    inActionMode: Boolean = false,
) {
    // Index of the last alert, or -1 when the list is empty; used below as the threshold for
    // paging.
    val lastLoadedItem = alerts.lastIndex

    // Refreshing is decided by the caller through isRefreshing; the state only turns the pull
    // gesture into an onRefresh call and drives the indicator.
    val state = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)

    // Pull-to-refresh is turned off while inActionMode is true.
    Box(
        modifier = Modifier.pullRefresh(state, enabled = !inActionMode),
        contentAlignment = Alignment.TopStart,
    ) {
        // An empty list that is still loading skips the empty view and falls through to the
        // LazyColumn, which then holds only the spinner row.
        if (alerts.isEmpty() && !isLoading) {
            EmptyView()
        } else {
            LazyColumn(
                modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                items(alerts.size, key = { index -> alerts[index].id ?: "" }) { pos ->
                    val alert = alerts[pos]
                    Box(
                        Modifier.animateItemPlacement(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        AlertItem(
                            alert,
                            selectedAlerts.contains(alert),
                            inActionMode = inActionMode,
                            { onItemDeletion(alert) },
                            { onItemClick(alert) },
                            onActionSelection,
                            { onLongPress(alert) },
                            Modifier.widthIn(max = LayoutDimens.maxLayoutWidth),
                        )
                    }
                    // Paging fires once a composed row is within two positions of the end. With 10
                    // alerts, lastLoadedItem is 9, so positions 7, 8 and 9 qualify (7 + 2 = 9),
                    // while position 6 does not (8 < 9). No paging is requested while isLoading is
                    // true.
                    if (canLoadMore && (!isLoading && pos + 2 >= lastLoadedItem)) {
                        // rememberUpdatedState lets the effect call the latest onLoadMore lambda
                        // without restarting when the caller passes a new lambda.
                        val updatedOnLoadMore by rememberUpdatedState(onLoadMore)
                        // The effect is keyed on the id of the last alert, so it runs once for
                        // that list end. When a new page changes the last id, the effect runs
                        // again.
                        LaunchedEffect(alerts.last().id) {
                            updatedOnLoadMore.invoke()
                        }
                    }
                }
                // The spinner is added as a footer after all alert rows.
                if (isLoading) {
                    item {
                        LoadingItem()
                    }
                }
            }
        }
        // The indicator is drawn over the list or the empty view, centred at the top of the Box.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = hzColors.signalActionDefault,
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun EmptyListPreview() {
    AlertsList(
        alerts = emptyList(),
        canLoadMore = true,
        selectedAlerts = emptyList(), // No selected alerts
        onItemDeletion = {},
        onItemClick = {},
        onActionSelection = {},
        onLongPress = {},
        onLoadMore = {},
        onRefresh = {},
        isLoading = false,
        isRefreshing = false,
        inActionMode = true,
    )
}

/**
 * Centred icon and message shown when there are no alerts and nothing is loading; the test tag
 * lets UI tests find it.
 */
@Composable
private fun EmptyView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("EmptyView"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(DesignResources.drawable.notification),
            contentDescription = "icon",
            modifier = Modifier.size(100.dp),
            tint = hzColors.textPrimary,
        )
        Text(
            text = stringResource(AlertsResources.string.alertsNoAlerts),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}

/**
 * fillMaxWidth followed by wrapContentWidth makes the row as wide as the list and centres the
 * spinner inside it.
 */
@Composable
private fun LoadingItem() {
    CircularProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingS)
            .wrapContentWidth(Alignment.CenterHorizontally)
            .testTag("LoadingItem"),
        color = hzColors.signalActionDefault,
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun LoginScreenPreview() {
    LoginView(onLoginClick = {})
}

/**
 * Centred icon, message and button telling the user to log in to see alerts. A tap on the button
 * goes straight to onLoginClick, and the given modifier is applied to the outer column.
 */
@Composable
fun LoginView(
    modifier: Modifier = Modifier,
    onLoginClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(DesignResources.drawable.notification),
            contentDescription = "icon",
            modifier = Modifier.size(100.dp),
            tint = hzColors.textPrimary,
        )
        Text(
            text = stringResource(AlertsResources.string.alertsLoginToSeeAlerts),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        // Fixed gap between the message and the login button.
        Spacer(Modifier.size(Dimens.spacingS))
        HzButton(text = stringResource(AlertsResources.string.login), onClick = onLoginClick)
    }
}
