/*
 * Builds clickable list rows for navigation. A private bare row lays out an optional leading icon
 * with a numeric badge, a title with an optional second line, an optional extra slot, and a
 * trailing arrow or custom trailing content. The three public variants differ only in what they
 * put in the second line and the extra slot. HzNavigationRow places selected content either under
 * the title or at the row's end, while the badge and rating variants put a FeedbackBadge or
 * HzRatingBar in the extra slot. Icons carry test tags and a drawableId semantics value so tests
 * can check which drawable is shown.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystemtokens.R as ColorIds
import com.evtetec.android.core.designsystem.compose.DayNightPreview
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.NavigationRowDimens
import com.evtetec.android.core.designsystem.compose.theme.TypographyTokens
import com.evtetec.android.core.designsystem.compose.drawableId

/**
 * Shared layout for every public row. A null or non-positive iconId, including the default 0,
 * means no leading icon.
 */
@Composable
private fun HzBareNavigationRow(
    title: String,
    showTrailingIcon: Boolean,
    modifier: Modifier = Modifier,
    secondaryTitle: String? = null,
    secondaryTitleHasActionColor: Boolean = false,
    @DrawableRes iconId: Int? = 0,
    badgeIconNumber: Int = 0,
    isExternalLink: Boolean = false,
    onClick: () -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null,
    extraContent: @Composable (() -> Unit)? = null,
) {
    // requiredSizeIn keeps the minimum row height even when the parent offers less. Because
    // clickable sits on the row itself, the whole filled width reacts to taps.
    Row(
        modifier
            .clickable(onClick = onClick)
            .background(hzColors.backgroundDefault)
            .fillMaxWidth()
            .requiredSizeIn(minHeight = NavigationRowDimens.rowMinHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // This check skips both the leading icon and its small spacer, so a row without an icon
        // starts directly with the spacingS gap.
        if (iconId != null && iconId > 0) {
            Spacer(modifier = Modifier.size(Dimens.spacingXs))
            // The badge is drawn only when there is a leading icon. For example, badgeIconNumber 3
            // shows "3", while 0 or a negative number shows the plain icon.
            if (badgeIconNumber > 0) {
                BadgedBox(
                    badge = { Badge { Text(text = badgeIconNumber.toString()) } },
                    content = { NavigationRowIcon(iconId = iconId) },
                )
            } else {
                NavigationRowIcon(iconId = iconId)
            }
        }
        // This gap is always present, so the title never touches the row's start edge.
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        // weight(1f) lets the text column take all remaining width, which pushes the extra slot
        // and trailing icon to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = hzColors.textPrimary,
                style = TypographyTokens.typographyBodyLarge,
            )
            // An empty string counts as absent here, so the row never shows a blank second line.
            if (!secondaryTitle.isNullOrEmpty()) {
                // The action color is used only when the caller sets secondaryTitleHasActionColor.
                // HzNavigationRow does this for selected content shown below the title.
                Text(
                    text = secondaryTitle,
                    color = if (secondaryTitleHasActionColor) {
                        hzColors.signalActionDefault
                    } else {
                        hzColors.textSecondary
                    },
                    style = TypographyTokens.typographyBodyRegular,
                )
            }
        }
        Spacer(modifier = Modifier.size(Dimens.spacingXxs))
        // The extra slot is followed by its own spacer. HzNavigationRow always passes a lambda, so
        // this spacer appears even when that lambda draws nothing.
        extraContent?.let {
            it()
            Spacer(modifier = Modifier.size(Dimens.spacingXxs))
        }
        // A custom trailingIcon takes precedence over showTrailingIcon and isExternalLink. In that
        // case no trailing spacer is added after it.
        if (trailingIcon != null) {
            trailingIcon.invoke()
        } else if (showTrailingIcon) {
            // The isExternalLink flag only switches the end drawable between the external-link
            // glyph and the small right arrow.
            val endIconId = if (isExternalLink) {
                ColorIds.drawable.external_link
            } else {
                ColorIds.drawable.arrow_right_small
            }

            // The "endIcon" tag and the drawableId semantics value let tests confirm which of the
            // two end drawables was chosen.
            Icon(
                painter = painterResource(id = endIconId),
                contentDescription = "",
                modifier = Modifier
                    .requiredSize(NavigationRowDimens.inlineIconSize)
                    .testTag("endIcon")
                    .semantics {
                        drawableId = endIconId
                    },
                tint = hzColors.textPrimary,
            )
            Spacer(modifier = Modifier.size(Dimens.spacingS))
        }
    }
}

@Composable
fun HzNavigationRow(
    title: String,
    modifier: Modifier = Modifier,
    optionalDescription: String? = null,
    selectedContent: String? = null,
    selectedContentIsBelowTitle: Boolean = false,
    @DrawableRes iconId: Int? = 0,
    badgeIconNumber: Int = 0,
    isExternalLink: Boolean = false,
    showTrailingIcon: Boolean = true,
    trailingIcon: @Composable (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // With selectedContentIsBelowTitle true and selectedContent "Selected content", that text
    // becomes the second line in action color and optionalDescription is dropped. With the flag
    // false, optionalDescription is the second line and the selected content goes to the extra
    // slot.
    HzBareNavigationRow(
        title = title,
        showTrailingIcon = showTrailingIcon,
        modifier = modifier,
        secondaryTitle = if (selectedContentIsBelowTitle) selectedContent else optionalDescription,
        secondaryTitleHasActionColor = selectedContentIsBelowTitle && !selectedContent.isNullOrEmpty(),
        iconId = iconId,
        badgeIconNumber = badgeIconNumber,
        isExternalLink = isExternalLink,
        onClick = onClick,
        trailingIcon = trailingIcon,
        extraContent = {
            if (selectedContent != null && !selectedContentIsBelowTitle) {
                // The end-of-row text is drawn whenever selectedContent is non-null and not placed
                // below the title. An empty string passes this check.
                Text(
                    text = selectedContent,
                    color = hzColors.signalActionDefault,
                    style = TypographyTokens.typographyBodyLarge,
                )
            }
        },
    )
}

/**
 * This variant never passes a badge count, a custom trailing icon or the external-link flag, so
 * the bare row's defaults apply. badgeType defaults to SUCCESS.
 */
@Composable
fun HzNavigationRowWithBadge(
    title: String,
    badgeText: String,
    modifier: Modifier = Modifier,
    badgeType: TypeBadge = TypeBadge.SUCCESS,
    optionalDescription: String? = null,
    showTrailingIcon: Boolean = true,
    @DrawableRes iconId: Int? = 0,
    onClick: () -> Unit = {},
) {
    HzBareNavigationRow(
        title = title,
        showTrailingIcon = showTrailingIcon,
        modifier = modifier,
        secondaryTitle = optionalDescription,
        iconId = iconId,
        onClick = onClick,
        extraContent = {
            FeedbackBadge(
                text = badgeText,
                type = badgeType,
            )
        },
    )
}

/**
 * The rating is handed unchanged to HzRatingBar in the extra slot. Title, description, icon and
 * trailing arrow behave as in the bare row.
 */
@Composable
fun HzNavigationRowWithRating(
    title: String,
    rating: Float,
    modifier: Modifier = Modifier,
    optionalDescription: String? = null,
    showTrailingIcon: Boolean = true,
    @DrawableRes iconId: Int? = 0,
    onClick: () -> Unit = {},
) {
    HzBareNavigationRow(
        title = title,
        showTrailingIcon = showTrailingIcon,
        modifier = modifier,
        secondaryTitle = optionalDescription,
        iconId = iconId,
        onClick = onClick,
        extraContent = {
            HzRatingBar(rating = rating)
        },
    )
}

/**
 * Stacks one example of each row configuration, separated by spacingS gaps, for previews and
 * visual checks.
 */
@Composable
fun NavigationRowComponents(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HzNavigationRow(title = "Navigation title")
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        // Shows a leading icon with the trailing arrow turned off.
        HzNavigationRow(title = "Navigation title", iconId = ColorIds.drawable.cat_icon_1, showTrailingIcon = false)
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        HzNavigationRow(title = "Navigation title", optionalDescription = "Optional description")
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        // Shows selected content at the row's end in action color, because
        // selectedContentIsBelowTitle is left false.
        HzNavigationRow(title = "Navigation title", selectedContent = "Selected content")
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        HzNavigationRow(title = "External Link", iconId = ColorIds.drawable.cat_icon_1, isExternalLink = true)
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        // The same selected content, this time moved under the title as an action-colored second
        // line.
        HzNavigationRow(title = "Navigation title", selectedContent = "Selected content", selectedContentIsBelowTitle = true)
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        HzNavigationRowWithBadge(title = "With badge", badgeText = "Success badge", iconId = ColorIds.drawable.cat_icon_1)
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        HzNavigationRowWithRating(title = "With rating", rating = 3.5f, iconId = ColorIds.drawable.cat_icon_1)
    }
}

@DayNightPreview
@Composable
private fun NavigationRowComponentsPreview() {
    NavigationRowComponents()
}

/**
 * Draws the leading icon at the same inline size and tint as the trailing icon. It is tagged
 * "startIcon" so tests can tell it apart from the "endIcon".
 */
@Composable
private fun NavigationRowIcon(
    @DrawableRes iconId: Int,
) {
    Icon(
        painter = painterResource(id = iconId),
        contentDescription = "",
        modifier = Modifier
            .requiredSize(NavigationRowDimens.inlineIconSize)
            .testTag("startIcon")
            .semantics {
                drawableId = iconId
            },
        tint = hzColors.textPrimary,
    )
}
