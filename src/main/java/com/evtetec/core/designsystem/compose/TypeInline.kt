/*
 * Maps each inline variant to a drawable resource and a color selector; the selector reads from
 * whatever HzColors palette the caller passes, so one constant yields different colors per
 * palette.
 */
package com.evtetec.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.HzColors

enum class TypeInline(
    @DrawableRes val iconDrawable: Int,
    val color: (HzColors) -> Color,
) {
    SUCCESS(
        iconDrawable = R.drawable.checkmark_mileage,
        color = { it.signalSuccessDefault },
    ),
    ERROR(
        iconDrawable = R.drawable.alert_white,
        color = { it.signalErrorDefault },
    ),
    /**
     * HELPER takes its tint from a text color rather than a signal color, and no inline variant
     * carries a background selector.
     */
    HELPER(
        iconDrawable = R.drawable.info,
        color = { it.textTertiary },
    ),
}
