/*
 * Draws a rounded card with the last search text above a full-width search button, and each click
 * on that button calls onClick. The card's width comes from the parent's pixel width, converted to
 * dp by pxToDp, minus spacingS on each side.
 */
package com.evtetec.android.feature.search.refine.presentation.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

@Composable
fun ContinueSearch(
    onClick: () -> Unit,
    lastSearchText: String,
    parentWidthPx: Int,
    modifier: Modifier = Modifier,
) {
    // Both width bounds are the same value, the parent width in dp minus twice spacingS. For
    // example, a 1080 px parent at density 3.0 is 360 dp, so both bounds become 360 dp minus 2 ×
    // spacingS. The clip comes before the background, so the background is drawn inside the
    // rounded corners.
    Surface(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .widthIn(
                min = parentWidthPx.pxToDp() - Dimens.spacingS * 2,
                max = parentWidthPx.pxToDp() - Dimens.spacingS * 2,
            )
            .clip(RoundedCornerShape(4.dp))
            .background(color = hzColors.background)
    ) {
        Column(
            modifier = Modifier.padding(Dimens.spacingS),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = lastSearchText,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge
            )
            // Puts the same spacingS gap between the text and the button as the card's inner
            // padding.
            Spacer(modifier = Modifier.height(Dimens.spacingS))
            HzButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.minimumButtonHeight),
                text = stringResource(ResourceIds.StringIds.actionSearch),
                onClick = { onClick() }
            )
        }
    }
}

/**
 * Marked composable because it reads LocalDensity.current, so it can only be called during
 * composition. It divides pixels by the current density, so 300 px at density 2.0 gives 150 dp.
 */
@Composable
fun Int.pxToDp() = with(LocalDensity.current) { this@pxToDp.toDp() }
