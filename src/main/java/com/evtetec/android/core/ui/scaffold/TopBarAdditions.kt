/*
 * Provides two top-bar composables: an overflow menu whose open state lives only in its own
 * remembered flag, and a clickable text action. In the menu, the icon button flips the flag, the
 * dropdown reads it as its expanded state, and each item clears the flag before running its
 * callback, so the menu is already closing when the caller's action runs.
 */
package com.evtetec.android.core.ui.scaffold

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.hzColors

/**
 * Overflow menu shown in the top bar. The icon button toggles a dropdown that
 * holds the optional refresh and delete actions.
 */
@Composable
fun OptionMenu(
    modifier: Modifier = Modifier,
    isRefreshVisible: Boolean = true,
    isDeleteVisible: Boolean = true,
    onRefreshClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
) {
    // Remembered per call site, so the open state survives recomposition but is neither exposed to
    // nor controllable by the caller.
    var showMenu by remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopEnd) {
        // Toggles rather than sets, so a second tap on the icon closes an already open menu.
        IconButton(onClick = { showMenu = !showMenu }) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "Options",
                tint = hzColors.backgroundDefault,
            )
        }
        // Dismissing by tapping outside or pressing back only clears the flag; neither callback is
        // invoked.
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
        ) {
            // If both visibility flags are false the dropdown still opens on tap, but with no
            // items.
            if (isRefreshVisible) {
                DropdownMenuItem(
                    text = { Text(text = "Refresh ") },
                    onClick = {
                        showMenu = false
                        onRefreshClick()
                    },
                )
            }
            if (isDeleteVisible) {
                DropdownMenuItem(
                    text = { Text(text = "Delete") },
                    onClick = {
                        showMenu = false
                        onDeleteClick()
                    },
                )

            }
        }
    }
}

// Text-only top-bar action.
@Composable
fun TopBarTextAction(
    actionText: String,
    onActionsClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = hzColors.backgroundDefault,
) {
    // Padding comes before clickable in the chain, so the end spacing sits outside the touch
    // target and taps on it do nothing.
    Text(
        text = actionText,
        modifier =
            modifier
                .padding(end = Dimens.spacingXs)
                .clickable { onActionsClick() },
        color = textColor,
        style = ThemeTypographyStyles.typographyBodyRegularStrong,
    )
}
