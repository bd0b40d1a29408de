/*
 * Stores the header arguments in a class so the modal header can be passed around as a plain
 * composable lambda. Invoking it forwards every stored value unchanged to HzModalHeader, including
 * the navigation click callback.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType

internal class HzModalHeaderContent(
    private val title: String,
    private val navigationIconType: NavigationIconType,
    private val onNavigationClick: () -> Unit,
    private val modifier: Modifier,
    private val headerActions: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        HzModalHeader(
            title = title,
            navigationIconType = navigationIconType,
            onNavigationClick = onNavigationClick,
            modifier = modifier,
            headerActions = headerActions,
        )
    }
}
