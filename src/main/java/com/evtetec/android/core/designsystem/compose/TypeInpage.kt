/*
 * Ties each in-page message kind to an icon drawable and to foreground and background color
 * choices taken from a SignalColors palette, which callers pass in when reading a color.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystemtokens.R as ColorIds
import com.evtetec.android.core.designsystem.compose.theme.SignalColors

enum class TypeInpage(
    @DrawableRes val iconDrawable: Int,
    val color: (SignalColors) -> Color,
    val backgroundColor: (SignalColors) -> Color,
) {
    /**
     * Foreground reads a signal's default color, and background reads that same signal's inverse
     * variant.
     */
    SUCCESS(ColorIds.drawable.checkmark_mileage, { colors -> colors.signalSuccessDefault }, { colorIds -> colorIds.signalSuccessDefaultInverse }),
    ERROR(ColorIds.drawable.alert_white, { colors -> colors.signalErrorDefault }, { colorIds -> colorIds.signalErrorDefaultInverse }),
    WARNING(ColorIds.drawable.settings, { colors -> colors.signalWarningDefault }, { colorIds -> colorIds.signalWarningDefaultInverse }),
    INFO(ColorIds.drawable.info, { colors -> colors.signalInfoDefault }, { colorIds -> colorIds.signalInfoDefaultInverse }),
}
