/*
 * Renders a badge count as text in the theme's default background color, capping the label at
 * three characters.
 */
package com.evtetec.android.core.designsystem.compose.scaffold

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evtetec.android.core.designsystem.compose.theme.hzColors

/** Badge label content; counts above 99 are shown as "99+". */
@Composable
internal fun MenuBadgeText(
    badgeCount: Int,
) {
    run {
        // For example, 150 shows "99+", while 99 shows "99".
        Text(
            text = if (badgeCount > 99) "99+" else badgeCount.toString(),
            color = hzColors.backgroundDefault,
        )
    }
}
