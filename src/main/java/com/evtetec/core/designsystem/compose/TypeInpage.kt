/*
 * Describes each in-page variant by a drawable resource plus two color selectors, one for the
 * foreground and one for the background. Both are functions of an HzColors palette, so no color is
 * fixed until a caller invokes them with a palette.
 */
package com.evtetec.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.HzColors

enum class TypeInpage(
    @DrawableRes val iconDrawable: Int,
    val color: (HzColors) -> Color,
    val backgroundColor: (HzColors) -> Color,
) {
    /**
     * Each entry pairs a signal's default color with that signal's inverse as background, e.g.
     * SUCCESS draws signalSuccessDefault over signalSuccessDefaultInverse.
     */
    SUCCESS(
        iconDrawable = R.drawable.checkmark_mileage,
        color = { it.signalSuccessDefault },
        backgroundColor = { it.signalSuccessDefaultInverse },
    ),
    ERROR(
        iconDrawable = R.drawable.alert_white,
        color = { it.signalErrorDefault },
        backgroundColor = { it.signalErrorDefaultInverse },
    ),
    WARNING(
        iconDrawable = R.drawable.settings,
        color = { it.signalWarningDefault },
        backgroundColor = { it.signalWarningDefaultInverse },
    ),
    INFO(
        iconDrawable = R.drawable.info,
        color = { it.signalInfoDefault },
        backgroundColor = { it.signalInfoDefaultInverse },
    ),
}
