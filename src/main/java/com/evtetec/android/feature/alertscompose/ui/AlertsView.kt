/*
 * Renders the alerts screen from one state object: error and success messages appear as snackbars,
 * and the body is either the alert list or a login prompt depending on the login flag. Each
 * message is shown once for each distinct value, then its callback runs so the caller can clear
 * it. All list events are passed straight to the caller's callbacks, so the composable keeps no
 * state of its own.
 */
package com.evtetec.android.feature.alertscompose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.utils.action.Action
import com.evtetec.android.feature.alertscompose.AlertsViewModel
import unnamed.Alert
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil

@Composable
fun AlertsView(
    uiState: AlertsViewModel.SellerProfileEditState,
    scaffoldUtil: HzScaffoldUtil,
    onclick: (Alert) -> Unit,
    onActionSelection: (Action) -> Unit,
    onLoginClick: () -> Unit,
    errorShown: () -> Unit,
    userMessageShown: () -> Unit,
    hasBeenDeleted: (Alert) -> Unit,
    hasBeenLongPressed: (Alert) -> Unit,
    loadMoreItems: () -> Unit,
    refreshList: () -> Unit,
    modifier: Modifier = Modifier,
) {
    uiState.errorMessage?.let { message ->
        val latestErrorShown by rememberUpdatedState(newValue = errorShown)
        // Keyed on the message text, so recomposition does not show the snackbar again;
        // rememberUpdatedState means a newer errorShown lambda is used without restarting the
        // effect.
        LaunchedEffect(message) {
            scaffoldUtil.showSnackbar(message, toast = TypeToast.ERROR)
            // Runs only after showSnackbar returns, so the error is reported as shown after it was
            // displayed.
            latestErrorShown()
        }
    }
    uiState.userMessage?.let { message ->
        val latestUserMessageShown by rememberUpdatedState(newValue = userMessageShown)
        LaunchedEffect(message) {
            // Same pattern as the error branch, with the success toast style.
            scaffoldUtil.showSnackbar(message, toast = TypeToast.SUCCESS)
            latestUserMessageShown()
        }
    }
    Box(
        modifier = modifier.background(hzColors.backgroundLight),
        contentAlignment = Alignment.TopStart,
    ) {
        // Logged-out users see only the login prompt, so no alert callbacks can fire for them.
        if (uiState.isUserLoggedIn) {
            AlertsList(
                alerts = uiState.alerts,
                canLoadMore = uiState.canLoadMore,
                selectedAlerts = uiState.selected,
                onItemDeletion = hasBeenDeleted,
                onItemClick = onclick,
                onActionSelection = onActionSelection,
                onLongPress = hasBeenLongPressed,
                onLoadMore = loadMoreItems,
                onRefresh = refreshList,
                isLoading = uiState.isLoading,
                isRefreshing = uiState.isRefreshing,
                inActionMode = uiState.isInActionMode,
            )
        } else {
            LoginView(onLoginClick = onLoginClick)
        }
    }
}
