/*
 * Draws pill-shaped filter chips on top of Material 3 `FilterChip`, in two public flavours: an
 * action pill with an optional trailing icon, and a fixed-height navigation pill with a leading
 * icon and either a trailing icon or a round number badge. Both pills share the same fully rounded
 * shape, the colour set from `hzFilterChipColors`, and a border whose colour follows `selected`.
 * Selection state is never held here: the caller passes `selected` and changes it in `onClick`, as
 * the preview does with one `remember`ed flag.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.R
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import com.evtetec.android.core.designsystem.compose.theme.ComponentSizes
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.horizonShapes3

/**
 * Action pill whose trailing icon defaults to the close drawable; passing 0 leaves the trailing
 * slot empty. No height is applied, unlike `HzNavigationPill`, so the caller's `modifier` alone
 * shapes its size.
 */
@Composable
fun HzActionPill(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    selected: Boolean = false,
    @DrawableRes trailingIcon: Int = R.drawable.close,
) {
    // `CornerSize(50)` is a percentage of the shape's size, so 50% on all four corners turns the
    // medium shape into a capsule with semicircular ends.
    val shape = horizonShapes3.medium.copy(CornerSize(50))
    val colors = FilterChipDefaults.hzFilterChipColors()
    // The border switches from `borderMedium` to `signalActionDefault` when selected; `FilterChip`
    // is given this single stroke for both states.
    val border = BorderStroke(ComponentSizes.borderStandard, if (selected) hzColors.signalActionDefault else hzColors.borderMedium)
    FilterChip(
        selected = selected,
        onClick = { onClick() },
        label = {
            Text(
                text = text,
                modifier = Modifier.padding(end = Dimens.spacingXxxs),
                style = ThemeTypographyStyles.typographyBodyRegular,
                textAlign = TextAlign.Center,
            )
        },
        modifier = modifier,
        trailingIcon = {
            if (trailingIcon != 0) {
                // Trailing tint is computed inside `HzPillTrailingIcon` from `selected`, since
                // `hzFilterChipColors` sets no trailing icon colours.
                HzPillTrailingIcon(
                    icon = trailingIcon,
                    selected = selected,
                )
            }
        },
        shape = shape,
        colors = colors,
        border = border,
    )
}

/**
 * Navigation pill; `leadingIcon` is always drawn with no zero check, so it must name a real
 * drawable, while `trailingIcon` and `trailingNumber` both use 0 to mean "absent".
 */
@Composable
fun HzNavigationPill(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    selected: Boolean = false,
    @DrawableRes leadingIcon: Int = R.drawable.filter,
    @DrawableRes trailingIcon: Int = 0,
    trailingNumber: Int = 0,
) {
    val height = ComponentSizes.smallButtonHeight
    // Shadows the parameter: the caller's modifier chain comes first and the fixed
    // `smallButtonHeight` is appended last.
    val modifier = modifier.height(height)
    val shape = horizonShapes3.medium.copy(CornerSize(50))
    val colors = FilterChipDefaults.hzFilterChipColors()
    val border = BorderStroke(ComponentSizes.borderStandard, if (selected) hzColors.signalActionDefault else hzColors.borderMedium)
    FilterChip(
        selected = selected,
        onClick = { onClick() },
        label = {
            Text(
                text = text,
                modifier = Modifier.padding(end = Dimens.spacingXxxs),
                style = ThemeTypographyStyles.typographyBodyRegular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Center,
            )
        },
        modifier = modifier,
        leadingIcon = {
            Icon(
                painter = painterResource(id = leadingIcon),
                modifier = Modifier
                    .padding(Dimens.spacingXxxs)
                    .requiredSize(Dimens.spacingM),
                contentDescription = "icon",
            )
        },
        trailingIcon = {
            when {
                // Branch order gives the icon priority: with `trailingIcon = arrow_down` and
                // `trailingNumber = 2`, only the arrow shows. When both are 0, no branch matches
                // and the slot stays empty.
                trailingIcon != 0 -> {
                    HzPillTrailingIcon(
                        icon = trailingIcon,
                        selected = selected,
                    )
                }

                // Any non-zero value takes this branch, so a negative count such as -1 is shown as
                // "-1".
                trailingNumber != 0 -> {
                    HzPillTrailingIconNumber(
                        number = trailingNumber,
                    )
                }
            }
        },
        shape = shape,
        colors = colors,
        border = border,
    )
}

/**
 * All four pills read and flip the same `selected` flag, so tapping any one of them toggles every
 * pill in the preview together.
 */
@Preview
@Composable
private fun HzPillPreview() {
    var selected by remember { mutableStateOf(false) }
    HorizonTheme {
        Column(
            modifier = Modifier
                .background(hzColors.backgroundDefault)
                .padding(Dimens.spacingS),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HzActionPill(
                text = "Action Chip",
                selected = selected,
                onClick = { selected = !selected },
            )
            HzNavigationPill(
                text = "Navigation Chip",
                selected = selected,
                onClick = { selected = !selected },
                leadingIcon = R.drawable.filter,
            )
            // Spacers sit only between the navigation pills; the action pill and the first
            // navigation pill are stacked with no gap.
            Spacer(modifier = Modifier.height(Dimens.spacingS))
            HzNavigationPill(
                text = "Navigation Chip",
                selected = selected,
                onClick = { selected = !selected },
                leadingIcon = R.drawable.filter,
                trailingIcon = R.drawable.arrow_down,
            )
            Spacer(modifier = Modifier.height(Dimens.spacingS))
            HzNavigationPill(
                text = "Navigation Chip",
                selected = selected,
                onClick = { selected = !selected },
                leadingIcon = R.drawable.filter,
                trailingNumber = 2,
            )
        }
    }
}

/**
 * Trailing icon shared by both pills. Padding is applied before `requiredSize`, so the glyph
 * itself is exactly `spacingM` with `spacingXxxs` of space around it.
 */
@Composable
private fun HzPillTrailingIcon(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    val painter = painterResource(id = icon)
    val modifier = modifier
        .padding(Dimens.spacingXxxs)
        .requiredSize(Dimens.spacingM)
    // Mirrors the label colours in `hzFilterChipColors`, so icon and text change colour together
    // when the pill is selected.
    val color = if (selected) {
        hzColors.signalActionDefault
    } else {
        hzColors.textPrimary
    }
    Icon(
        painter = painter,
        contentDescription = "icon",
        modifier = modifier,
        tint = color,
    )
}

/**
 * Count badge: a circle filled with `signalActionFeedbackInverse`, ringed and lettered in
 * `signalActionDefault`. Padding covers start, top and bottom only, leaving no gap on the end
 * side.
 */
@Composable
private fun HzPillTrailingIconNumber(
    number: Int,
    modifier: Modifier = Modifier,
) {
    Surface(
        shape = CircleShape,
        color = hzColors.signalActionFeedbackInverse,
        border = BorderStroke(ComponentSizes.borderStandard, hzColors.signalActionDefault),
        modifier = modifier
            .padding(
                start = Dimens.spacingXxs,
                top = Dimens.spacingXxs,
                bottom = Dimens.spacingXxs,
            )
            .requiredSize(Dimens.spacingM)
            .clip(CircleShape),
    ) {
        // The text is stretched to the badge width and then centred inside it; longer counts are
        // limited to the `spacingM` circle and overflow with an ellipsis.
        Text(
            text = number.toString(),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center),
            overflow = TextOverflow.Ellipsis,
            style = ThemeTypographyStyles.typographyBodyRegular,
            color = hzColors.signalActionDefault,
        )
    }
}

/**
 * Extension on `FilterChipDefaults`, so callers use it like the library's own defaults. Only
 * container, label and leading icon colours are overridden; every other `filterChipColors`
 * argument, including trailing icon and disabled colours, keeps its library default.
 */
@Composable
fun FilterChipDefaults.hzFilterChipColors() = filterChipColors(
    // Container colors
    containerColor = hzColors.background,
    selectedContainerColor = hzColors.signalActionFeedbackInverse,

    // Label colors
    labelColor = hzColors.textPrimary,
    selectedLabelColor = hzColors.signalActionDefault,

    // Leading icon
    iconColor = hzColors.textPrimary,
    selectedLeadingIconColor = hzColors.signalActionDefault,
)
