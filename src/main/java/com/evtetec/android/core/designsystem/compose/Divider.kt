package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystem.compose.theme.getHzColors
import com.evtetec.android.core.designsystem.compose.theme.BorderDimens
import com.evtetec.android.core.designsystem.compose.theme.Dimens

/**
 * Horizontal divider.
 *
 * @param modifier [Modifier] to apply
 * @param color The color of the line
 */
@Composable
fun HzDivider(
    modifier: Modifier = Modifier,
    color: Color = getHzColors().borderMedium,
) {
    // Width and height are appended after the caller's modifier, so the line always spans the full
    // width and its thickness comes from BorderDimens.borderStandard.
    Divider(
        modifier = modifier
            .fillMaxWidth()
            .height(BorderDimens.borderStandard),
        color = color,
    )
}

/**
 * Horizontal divider with margins.
 *
 * @param modifier [Modifier] to apply
 */
@Composable
fun HzDividerWithMargin(modifier: Modifier = Modifier) {
    // Padding is applied before HzDivider adds its height, so the spacing sits outside the line
    // and does not shrink it.
    HzDivider(
        modifier
            .padding(top = Dimens.spacingS, bottom = Dimens.spacingS),
    )
}
