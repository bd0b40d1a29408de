/*
 * Draws a card of fixed width. From top to bottom it stacks a small label badge pinned to the
 * right edge, a full-width drawable, a title and a description. All of these come from resource
 * ids the caller passes in. A private preview renders one such card inside HorizonTheme with
 * sample shipping resources.
 */
package com.evtetec.android.feature.shipping.largeItems

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.Borders
import unnamed.Dimens
import unnamed.HzTypography
import unnamed.ThemeShapes

/**
 * All four ids are resolved at composition with stringResource or painterResource, so each must
 * point to an existing resource of the matching type. The caller's modifier comes first in the
 * chain, ahead of the fixed 230.dp width.
 */
@Composable
fun InfoCard(
    @StringRes title: Int,
    @StringRes description: Int,
    @DrawableRes illustration: Int,
    @StringRes labelText: Int,
    modifier: Modifier = Modifier,
) {
    // Padding is applied before border and background, so the card sits spacingXxs inside its
    // 230.dp width and that margin stays unfilled. The border uses an 8.dp rounded shape, while
    // the fill uses ThemeShapes.shapes.medium.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .width(230.dp)
            .padding(Dimens.spacingXxs)
            .border(Borders.borderStandard, hzColors.backgroundPressed, RoundedCornerShape(8.dp))
            .background(
                color = hzColors.backgroundDefault,
                shape = ThemeShapes.shapes.medium,
            ),

    ) {
        // Padding, then background, then padding again forms a badge. The first pass moves it
        // spacingXs away from the top and end edges. The fill covers only what follows it. The
        // second pass spaces the text inside the tinted 4.dp shape.
        Text(
            text = stringResource(id = labelText),
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = Dimens.spacingXs, end = Dimens.spacingXs)
                .background(
                    hzColors.signalActionFeedbackInverse,
                    RoundedCornerShape(4.dp),
                )
                .padding(horizontal = Dimens.spacingXxs, vertical = Dimens.spacingXxxxs),
            style = HzTypography.typographyBodyRegular,
            color = hzColors.signalActionDefault,
        )
        // The drawable spans the full column width, and its content description is the same
        // literal for every illustration passed in.
        Image(
            painter = painterResource(illustration),
            contentDescription = "illustration",
            modifier = Modifier.fillMaxWidth(),
        )
        // requiredSize keeps the gaps between image, title and description at fixed sizes whatever
        // constraints arrive from the column.
        Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))
        Text(
            text = stringResource(id = title),
            modifier = Modifier.padding(start = Dimens.spacingXs, end = Dimens.spacingXs),
            style = HzTypography.typographyBodyRegularStrong,
            color = hzColors.textPrimary,
        )
        Spacer(modifier = Modifier.requiredSize(Dimens.spacingXxs))
        // Only this last text adds bottom padding, which gives the card its closing inner margin.
        Text(
            text = stringResource(id = description),
            modifier = Modifier.padding(
                start = Dimens.spacingXs,
                end = Dimens.spacingXs,
                bottom = Dimens.spacingXs,
            ),
            style = HzTypography.typographyBodyRegular,
            color = hzColors.textPrimary,
        )
    }
}

/**
 * This is for the preview only; it wraps the card in HorizonTheme so it renders with the app theme
 * around it.
 */
@Preview
@Composable
private fun InfoCardComponent() {
    HorizonTheme {
        InfoCard(
            title = R.string.shipping_large_item_information_dialog_big_item_browse_the_item_title,
            description = R.string.shipping_large_item_information_dialog_big_item_browse_the_item_description,
            illustration = R.drawable.shipping_delivery_illustration_1,
            labelText = R.string.shipping_large_item_information_dialog_big_item_big_truck_tooltip,
        )
    }
}
