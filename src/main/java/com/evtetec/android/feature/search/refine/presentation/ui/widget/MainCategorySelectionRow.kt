/*
 * Draws one row for choosing a search category, laid out left to right: an optional leading icon,
 * a label with an optional selected-value line beneath it, a count, and a trailing arrow. Every
 * color comes from hzColors, and the sizes and spacing come from the shared dimension objects. A
 * preview wraps the row in HorizonTheme with every optional argument filled in.
 */
package com.evtetec.android.feature.search.refine.presentation.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.ColorIds
import unnamed.Dimens
import unnamed.InputDimens
import unnamed.ThemeTypographyStyles

/**
 * The categoryCount string is shown as given. A null or empty selectedText hides the second line,
 * and a null or non-positive iconId leaves out the leading icon.
 */
@Composable
fun CategorySelectionRow(
    text: String,
    categoryCount: String,
    modifier: Modifier = Modifier,
    selectedText: String? = null,
    iconId: Int? =  null,
) {
    // The minimum height keeps a single-line row as tall as a checkable input. Background comes
    // before padding, so the padded area is filled too.
    Row(
        modifier = modifier
            .requiredSizeIn(minHeight = InputDimens.checkableInputHeight)
            .background(color = hzColors.backgroundDefault)
            .padding(
                vertical = Dimens.spacingXxs,
                horizontal = Dimens.spacingS,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only a positive id reaches painterResource, so a null, 0 or negative iconId simply drops
        // the icon.
        if(iconId != null && iconId > 0) {
            Icon(
                modifier = Modifier
                    .padding(end = Dimens.spacingXxs)
                    .requiredSize(InputDimens.inlineIconSize),
                painter = painterResource(id = iconId),
                contentDescription = null,
                tint = hzColors.textPrimary,
            )
        }
        // The weight of 1f gives this column all the width left over, which pushes the count and
        // the arrow to the end edge.
        Column(
            modifier = Modifier
                .padding(end = Dimens.spacingXs)
                .weight(
                    weight = 1f
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text,
                style = ThemeTypographyStyles.typographyBodyLarge,
                color = hzColors.textPrimary,
            )
            // isNullOrEmpty smart-casts selectedText to String for the Text below.
            if (!selectedText.isNullOrEmpty()) {
                Text(
                    text = selectedText,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                    color = hzColors.signalInfoDefault,
                )
            }
        }

        // The count takes its natural width and uses the secondary text color.
        Text(
            text = categoryCount,
            style = ThemeTypographyStyles.typographyBodyLarge,
            color = hzColors.textSecondary,
            modifier = Modifier

        )

        // The arrow is drawn on every row, whatever the arguments are.
        Icon(
            painter = painterResource(id = ColorIds.drawable.arrow_right_small),
            contentDescription = "icon",
            modifier = Modifier
                .padding(end = Dimens.spacingXxs)
                .requiredSize(InputDimens.inlineIconSize),
            tint = hzColors.textPrimary)


    }

}

@Preview(device = "id:pixel_2")
@Composable
private fun PreviewHzNavigationRow() {
    HorizonTheme {
        Column(
            modifier = Modifier
                .background(color = hzColors.backgroundDefault),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Setting both selectedText and iconId makes each conditional branch show up in the
            // preview.
            CategorySelectionRow(
                text = "Hz Navigation Default Row",
                categoryCount ="123",
                selectedText = "Optional Description",
                iconId = ColorIds.drawable.cat_icon_91,
            )
        }
    }
}
