package com.evtetec.android.core.designsystem.compose.scaffold

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystem.compose.theme.getHzColors

/**
 * Stacks top bar variants top to bottom, each separated by a fixed spacingS gap, so they can be
 * compared directly.
 */
private val topBarsColumn: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first three bars differ only in navigationElevation (0, 4, 180), so that one
        // parameter is the only change between them.
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.MENU,
            onIconClick = {},
            onActionClick = {},
            navigationElevation = 0,
        )
        // requiredSize keeps the gap at spacingS even if the Column's incoming constraints would
        // shrink it.
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.MENU,
            onIconClick = {},
            onActionClick = {},
            navigationElevation = 4,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.MENU,
            onIconClick = {},
            onActionClick = {},
            navigationElevation = 180,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        // Only this bar passes actionContent, and it sets showAction = true alongside it.
        HzTopBar(
            title = "2 items",
            navigationIconType = NavigationIconType.BACK,
            onIconClick = {},
            onActionClick = {},
            navigationElevation = 4,
            actionContent = topBarTrashIcon,
            showAction = true,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        HzTopBar(
            title = "Tradewise",
            navigationIconType = NavigationIconType.CLOSE,
            onIconClick = {},
            onActionClick = {},
            navigationElevation = 0,
        )
        Spacer(
            modifier = Modifier.requiredSize(Dimens.spacingS),
        )
        // The only bar that passes showTitleAction text.
        HzTopBar(
            title = "Kies foto's",
            navigationIconType = NavigationIconType.BACK,
            onIconClick = {},
            onActionClick = {},
            navigationElevation = 0,
            showTitleAction = "1 van 6",
        )
    }
}

/**
 * The RowScope receiver matches the actionContent parameter type this lambda is passed to.
 */
private val topBarTrashIcon: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(id = ColorIds.drawable.trash_icon_white), contentDescription = null, modifier = Modifier.size(IconSizes.defaultIconSize))
}

private val topBarReceiverSlot: @Composable RowScope.() -> Unit = {}

/**
 * These three icons share the backgroundDefault tint and differ only in the vector drawn.
 */
private val topBarMenuIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Menu,
        contentDescription = "",
        tint = getHzColors().backgroundDefault,
    )
}

private val topBarArrowBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "",
        tint = getHzColors().backgroundDefault,
    )
}

private val topBarClearIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Clear,
        contentDescription = "",
        tint = getHzColors().backgroundDefault,
    )
}
