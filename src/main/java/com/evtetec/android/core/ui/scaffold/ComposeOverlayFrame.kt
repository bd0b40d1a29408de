package com.evtetec.android.core.ui.scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.scaffold.HzScaffold
import com.evtetec.android.core.designsystem.compose.scaffold.HzTopBar
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme

/**
 * The frame of a screen opened over another one: a top bar with its title and a navigation icon that goes back,
 * the content under it (scrolling when asked). No drawer and no search, unlike the main frame.
 */
@Composable
fun ComposeOuterFrame(
    title: String,
    isScrollable: Boolean,
    navigationIconType: NavigationIconType,
    onBackPressed: () -> Unit,
    content: @Composable () -> Unit,
) {
    HorizonTheme {
        HzScaffold(
            topBar = {
                HzTopBar(
                    title = title,
                    navigationIconType = navigationIconType,
                    onNavigationClick = onBackPressed,
                    onMenuClick = {},
                    badgeCount = null,
                    actions = {},
                )
            },
        ) {
            // The scaffold has put the content under the top bar already.
            val scrolling = if (isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
            Box(modifier = Modifier.navigationBarsPadding().then(scrolling)) { content() }
        }
    }
}
