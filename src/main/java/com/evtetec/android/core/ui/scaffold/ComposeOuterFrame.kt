/*
 * Builds the outer screen frame in Compose: a themed scaffold with a navigation drawer, a snackbar
 * host, a top bar and a padded content area, driven by a view model obtained from the host
 * activity. The view model's frame state decides whether the top bar shows the search view or the
 * regular title bar. The search button added by extendedActions sets that flag to true, and the
 * search view's terminating callback sets it back to false. Drawer item clicks and the back button
 * both close the drawer through the same remembered coroutine scope. The snackbar host state is
 * wrapped in HzScaffoldUtil, which is handed to the content and also supplies the toast text and
 * style for each snackbar.
 */
package com.evtetec.android.core.ui.scaffold

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.scaffold.HzScaffold
import com.evtetec.android.core.designsystem.compose.scaffold.HzTopBar
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.getHzColors
import com.evtetec.android.core.ui.scaffold.drawer.NavDrawer
import com.evtetec.android.core.ui.scaffold.search.SearchView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseMarker
import unnamed.FrameState
import unnamed.IconsR
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import unnamed.OuterFrameViewModel
import unnamed.getActionBarSize

/**
 * Composable that produces the outerframe scaffolding UI. The content composable is injected as a lambda
 *
 * @param activity activity that we need for [OuterFrameViewModel] creation the OuterFrame.
 * @param modifier modifier applied to the scaffold.
 * @param hasSearchInToolbar whether a search field is shown in the top bar.
 * @param navigationIconType the navigation icon type that needs to be shown.
 * @param onNavigationClick called when the navigation icon of the top bar is clicked.
 * @param actions actions to be shown in the top bar.
 * @param inContextMode specifies if it is currently in context mode.
 * @param title the title of the top bar. If it is null, the activity title will be used.
 * @param subtitle the subtitle of the top bar.
 */
@Composable
fun ComposeOuterFrame(
    activity: FragmentActivity,
    modifier: Modifier = Modifier,
    hasSearchInToolbar: Boolean = true,
    navigationIconType: NavigationIconType = NavigationIconType.MENU,
    onNavigationClick: () -> Unit = {},
    actions: @Composable BaseMarker.() -> Unit = {},
    inContextMode: Boolean = false,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable (HzScaffoldUtil) -> Unit,
) {
    // Lets the window draw behind the system bars, so the snackbar and content below each add
    // navigationBarsPadding to stay clear of the navigation bar; this call runs again on every
    // recomposition.
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    HorizonTheme {
        // The view model is requested from the activity rather than the composable, so its
        // lifetime follows the activity and other code using the same activity and type can reach
        // it.
        val outerFrameViewModel by activity.viewModel<OuterFrameViewModel>()
        val outerFrameState = outerFrameViewModel.outerFrameState
        val snackBarState = remember { SnackbarHostState() }
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val coroutineScope = rememberCoroutineScope()
        // observeAsState yields null until the LiveData holds a value, which is why the drawer
        // reads it with a false fallback.
        val isUserLoggedIn = outerFrameState.isUserLoggedIn().observeAsState()

        val drawerContent: @Composable () -> Unit = {
            NavDrawer(
                hzUserSettings = outerFrameViewModel.hzUserSettings,
                isUserAnActiveProfessionalSeller = outerFrameViewModel.isCurrentUserAProfessionalSeller(),
                isUserLoggedIn = isUserLoggedIn.value ?: false,
                drawerItemList = outerFrameState.drawerOptions,
            ) { drawerAction, item ->
                coroutineScope.launch {
                    // close() suspends until the drawer has finished closing, so the action
                    // handling on the next line only starts afterwards.
                    drawerState.close()
                    outerFrameViewModel.handleDrawerAction(activity, drawerAction, item)
                }
            }
        }

        // Back presses are intercepted only while the drawer is open; when it is closed, the
        // handler is disabled and back falls through to the normal handling.
        BackHandler(enabled = drawerState.isOpen) {
            coroutineScope.launch {
                drawerState.close()
            }
        }

        // A new HzScaffoldUtil is created on each recomposition, but every instance wraps the same
        // remembered SnackbarHostState, so snackbars shown through any of them reach this host.
        val hzScaffoldUtil = HzScaffoldUtil(snackBarState)
        val isMenuIcon = navigationIconType == NavigationIconType.MENU

        HzScaffold(
            modifier = modifier,
            navigationBarDrawerActionAsMenuIcon = isMenuIcon,
            drawerState = drawerState,
            drawerContent = drawerContent,
            snackbarHost = {
                SnackbarHost(
                    hostState = snackBarState,
                    snackbar = { data ->
                        FeedbackToast(
                            message = hzScaffoldUtil.getSnackbarMessage(data.visuals.message),
                            modifier = Modifier.navigationBarsPadding(),
                            style = hzScaffoldUtil.getSnackbarType(actionText = data.visuals.message),
                            actionOnClick = { data.performAction() },
                        )
                    },
                )
            },
            topBar = {
                if (outerFrameState.searchInputVisibility) {
                    // Remembered so the size is computed once while the search view stays in
                    // composition; leaving and re-entering search mode computes it again.
                    val actionBarSize = remember { getActionBarSize(activity) }
                    SearchView(
                        activity = activity,
                        onTerminating = { outerFrameState.searchInputVisibility = false },
                        actionBarSize = actionBarSize,
                    )
                } else {
                    // Null until the badge LiveData emits, and in that case it is passed to the
                    // top bar as null.
                    val badgeCount = outerFrameState.liveBadgeCount.observeAsState().value
                    // A null title falls back to the activity's title, so a caller passing nothing
                    // shows the activity label.
                    val topBarTitle = title ?: activity.title.toString()
                    HzTopBar(
                        title = topBarTitle,
                        type = navigationIconType,
                        onNavigationClick = onNavigationClick,
                        onDrawerActionClick = { coroutineScope.launch { drawerState.open() } },
                        unseenCountText = badgeCount,
                        extendedActions = extendedActions(hasSearchInToolbar, inContextMode, outerFrameState, actions),
                        inContextMode = inContextMode,
                        subtitle = subtitle,
                    )
                }
            },
        ) {
            // Keeps the injected content above the navigation bar, since the window no longer
            // insets it.
            Box(modifier = Modifier.navigationBarsPadding()) {
                content(hzScaffoldUtil)
            }
        }
    }
}

/**
 * Wraps the caller's actions in a new lambda that puts a search button before them. For example,
 * with hasSearchInToolbar true and inContextMode false the bar shows search followed by the
 * caller's actions; if inContextMode is true, only the caller's actions appear.
 */
internal fun extendedActions(
    hasSearchInToolbar: Boolean,
    inContextMode: Boolean,
    frameState: FrameState,
    actions: @Composable (BaseMarker.() -> Unit),
): @Composable (BaseMarker.() -> Unit) = {
    if (hasSearchInToolbar && !inContextMode) {
        // Only flips the flag on the shared frame state; the topBar branch in ComposeOuterFrame
        // reads this flag to swap in the search view.
        IconButton(onClick = { frameState.searchInputVisibility = true }) {
            Icon(
                painter = painterResource(IconsR.drawable.home_search),
                contentDescription = stringResource(android.R.string.search_go),
                tint = getHzColors().backgroundDefault,
            )
        }
    }
    actions()
}
