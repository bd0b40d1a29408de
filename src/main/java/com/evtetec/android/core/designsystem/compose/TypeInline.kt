/*
 * Pairs each inline message kind with an icon drawable from the tokens module and a color lookup
 * against a ColorScheme, which, unlike the button lookups, never returns null.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystemtokens.R as ColorIds
import com.evtetec.android.core.designsystem.compose.theme.ColorScheme

public enum class TypeInline(
    @DrawableRes public val iconDrawable: Int,
    public val color: (ColorScheme) -> Color,
) {
    SUCCESS(
        iconDrawable = ColorIds.drawable.checkmark_mileage,
        color = { it.signalSuccessDefault },
    ),
    ERROR(
        iconDrawable = ColorIds.drawable.alert_white,
        color = { it.signalErrorDefault },
    ),
    HELPER(
        iconDrawable = ColorIds.drawable.info,
        color = { it.textTertiary },
    ),
}
