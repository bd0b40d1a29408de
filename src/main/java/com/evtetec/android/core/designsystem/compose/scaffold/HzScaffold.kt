/*
 * Puts a Material 3 Scaffold inside a ModalNavigationDrawer, so one call gives a screen with a top
 * bar, a bottom bar, a snackbar host and a slide-in drawer. The drawer is the outer layer, so when
 * it is open it covers the bars as well as the content. The drawer's open or closed state lives in
 * drawerState, which callers can hoist to open the drawer from their own button. The default
 * drawerState starts closed.
 */
package com.evtetec.android.core.designsystem.compose.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection

private val scaffoldSlot1: @Composable () -> Unit = {}

private val scaffoldSlot2: @Composable () -> Unit = {}

private val scaffoldSlot3: @Composable () -> Unit = {}

private val scaffoldSlot4: @Composable () -> Unit = {}

/**
 * The default snackBarHost shows snackbarHostState, so snackbars sent through a state the caller
 * passes in appear without a custom host.
 */
@Composable
fun HzScaffold(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackBarHost: @Composable () -> Unit = { SnackbarHost(snackbarHostState) },
    drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed),
    drawerContent: @Composable () -> Unit = {},
    drawerGesturesEnabled: Boolean = true,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Computed but not applied to the layout
    val navigationBarLeftPadding =
        WindowInsets.navigationBars.asPaddingValues().calculateLeftPadding(LayoutDirection.Ltr)

    // With drawerGesturesEnabled false, the drawer can only be reached through drawerState, for
    // example by calling drawerState.open() from a coroutine.
    ModalNavigationDrawer(
        drawerContent = drawerContent,
        drawerState = drawerState,
        gesturesEnabled = drawerGesturesEnabled,
    ) {
        // The caller's modifier goes on the Scaffold, not on the drawer.
        Scaffold(
            modifier = modifier,
            topBar = topBar,
            bottomBar = bottomBar,
            snackbarHost = snackBarHost,
            content = {
                Box(
                    modifier = Modifier
                        .padding(top = it.calculateTopPadding()),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Only the top amount of the Scaffold padding is applied around content, so
                    // content starts below the top bar. The same PaddingValues, bottom amount
                    // included, are also passed to content, which must pad its own bottom when a
                    // bottomBar is set.
                    content(it)
                }
            },
        )
    }
}
