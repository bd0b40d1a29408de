/*
 * Gives toast variants the same shape as the in-page ones, an icon resource and foreground and
 * background color selectors over an HzColors palette, but offers only SUCCESS and ERROR.
 */
package com.evtetec.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.HzColors

enum class TypeToast(
    @DrawableRes val iconDrawable: Int,
    val color: (HzColors) -> Color,
    val backgroundColor: (HzColors) -> Color,
) {
    /**
     * Icon and both colors here match the in-page SUCCESS and ERROR entries exactly.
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
}
