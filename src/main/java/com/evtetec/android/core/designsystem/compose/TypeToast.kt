/*
 * Pairs each toast kind, success or error, with an icon and foreground and background colors read
 * from a SignalColors palette, using the same drawables and color picks as the matching in-page
 * kinds.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystemtokens.R as ColorIds
import com.evtetec.android.core.designsystem.compose.theme.SignalColors

enum class TypeToast(
    @DrawableRes val iconDrawable: Int,
    val color: (SignalColors) -> Color,
    val backgroundColor: (SignalColors) -> Color,
) {
    SUCCESS(ColorIds.drawable.checkmark_mileage, { colors -> colors.signalSuccessDefault }, { colorIds -> colorIds.signalSuccessDefaultInverse }),
    ERROR(ColorIds.drawable.alert_white, { colors -> colors.signalErrorDefault }, { colorIds -> colorIds.signalErrorDefaultInverse }),
}
