package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.R as HCoreDesignSystemR
import com.evtetec.android.core.designsystem.compose.theme.HorizonBorders
import com.evtetec.android.core.designsystem.compose.theme.HorizonSpacing
import com.evtetec.android.core.designsystem.compose.theme.HorizonTypography
import com.evtetec.android.core.designsystem.compose.MultiThemePreview

/**
 * Feedback badge
 *
 * [text] is the string to display as content of the badge.
 * [modifier] is the [Modifier] to be applied to this badge.
 * [type] determines the look and feel of the badge.
 */
@Composable
public fun FeedbackBadge(
    text: String,
    modifier: Modifier = Modifier,
    type: TypeBadge = TypeBadge.SUCCESS,
) {
    val spacing = HorizonSpacing
    // The background is applied before padding, so the fill also covers the padded area around the
    // text. Start and end use spacingXxs, top and bottom use spacingXxxs.
    Text(
        text = text,
        style = HorizonTypography.typographyBodyRegularStrong,
        color = type.color(hzColors),
        modifier = modifier
            .background(color = type.backgroundColor(hzColors), shape = MaterialTheme.shapes.medium)
            .padding(
                start = spacing.spacingXxs,
                top = spacing.spacingXxxs,
                end = spacing.spacingXxs,
                bottom = spacing.spacingXxxs,
            ),
    )
}

/**
 * Preview of the feedback components.
 */
@Composable
@MultiThemePreview
private fun FeedbackComponents() {
    // The preview is wrapped in HorizonTheme so hzColors and the theme shapes resolve.
    HorizonTheme {
        FeedbackComponentsPreview()
    }
}

/**
 * Feedback inline
 *
 * [text] is the string to display as body text of the inline message.
 * [modifier] is the [Modifier] to be applied to this message.
 * [type] determines the look and feel of the message.
 */
@Composable
public fun FeedbackInline(
    text: String,
    modifier: Modifier = Modifier,
    type: TypeInline = TypeInline.SUCCESS,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // requiredSize fixes the icon at spacingS even under tighter constraints. The outer
        // padding adds spacingXxxs on every side.
        Icon(
            painter = painterResource(id = type.iconDrawable),
            contentDescription = "icon",
            tint = type.color(hzColors),
            modifier = Modifier
                .padding(HorizonSpacing.spacingXxxs)
                .requiredSize(HorizonSpacing.spacingS),
        )
        Text(
            text = text,
            style = HorizonTypography.typographyBodyRegular,
            color = type.color(hzColors),
        )
    }
}

/**
 * Feedback in-page message
 *
 * [subText] is the string to display as body text of the in-page message.
 * [modifier] is the [Modifier] to be applied to this message.
 * [text] is the setting to be displayed as the bold title of the in-page message.
 * [type] determines the look and feel of the message.
 * [spannableSubText] If the subtext must support embedded clickable links, or not.
 */
@Composable
public fun FeedbackInpage(
    subText: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    type: TypeInpage = TypeInpage.SUCCESS,
    spannableSubText: Boolean = false,
) {
    val spacing = HorizonSpacing
    Row(
        modifier = modifier
            .background(type.backgroundColor(hzColors), shape = MaterialTheme.shapes.medium)
            .padding(spacing.spacingS),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(id = type.iconDrawable),
            contentDescription = "icon",
            tint = type.color(hzColors),
            modifier = Modifier.requiredSize(spacing.spacingM),
        )
        // The start padding is the only gap between the icon and the text column.
        Column(
            modifier = Modifier.padding(start = spacing.spacingXs),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title is left out entirely, so the body text sits at the top of the column.
            if (text != null) {
                Text(
                    text = text,
                    style = HorizonTypography.typographyBodyLargeStrong,
                    color = type.color(hzColors),
                )
            }
            // When true, subText goes to HzSpannableClickableText instead of plain Text. Style and
            // colour are identical in both branches.
            if (spannableSubText) {
                HzSpannableClickableText(
                    text = subText,
                    style = HorizonTypography.typographyBodyRegular,
                    color = type.color(hzColors),
                )
            } else {
                Text(
                    text = subText,
                    style = HorizonTypography.typographyBodyRegular,
                    color = type.color(hzColors),
                )
            }
        }
    }
}

/**
 * Feedback toast message
 *
 * [text] is the setting to be displayed as the bold title of the toast message.
 * [modifier] is the [Modifier] to be applied to this message.
 * [type] determines the look and feel of the message.
 * [onClick] Lambda of the configurable ICON CLOSE button.
 */
@Composable
public fun FeedbackToast(
    text: String,
    modifier: Modifier = Modifier,
    type: TypeToast = TypeToast.SUCCESS,
    onClick: () -> Unit,
) {
    val spacing = HorizonSpacing

    // Modifier order matters here. The first padding sits outside the border and acts as a margin.
    // The border and background share the medium shape, so the fill matches the outline. The last
    // padding insets the content inside the filled shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = spacing.spacingXs)
            .border(
                width = HorizonBorders.borderStandard,
                color = type.color(hzColors),
                shape = MaterialTheme.shapes.medium,
            )
            .background(type.backgroundColor(hzColors), shape = MaterialTheme.shapes.medium)
            .padding(start = spacing.spacingXs, top = spacing.spacingS, end = spacing.spacingXs, bottom = spacing.spacingS),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = type.iconDrawable),
            contentDescription = "icon",
            tint = type.color(hzColors),
            modifier = Modifier
                .padding(end = spacing.spacingXxs)
                .requiredSize(spacing.spacingM),
        )
        // weight(1f) makes the text take all width left after both icons, which keeps the close
        // button at the end of the row.
        Text(
            text = text,
            style = HorizonTypography.typographyBodyLargeStrong,
            color = type.color(hzColors),
            modifier = Modifier.weight(1f),
        )
        // The padding is applied before requiredSize, so it adds a gap before the button, and the
        // button's own size stays spacingM regardless of parent constraints.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(start = spacing.spacingXxs)
                .requiredSize(spacing.spacingM),
        ) {
            // The close icon uses the same type colour as the border, leading icon and text, so
            // the whole toast stays in one tone.
            Icon(
                painter = painterResource(id = HCoreDesignSystemR.drawable.close_small),
                contentDescription = "icon",
                tint = type.color(hzColors),
            )
        }
    }
}
