/*
 * Draws the design-system buttons in four public variants, normal, small, round and small round,
 * all built by one private composable that takes an isSmall and an isRound flag. That composable
 * chooses height, shape, padding, icon size and text style from the two flags, and takes its
 * colors from the given TypeButton resolved against hzColors. Press and focus state come from an
 * interaction source that it creates and passes to the Material3 Button. A gallery composable lays
 * out every variant for one type, and two previews show that gallery in light and dark theme.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.theme.ButtonSizes
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.R
import unnamed.ThemeTypographyStyles

/**
 * Lays out the variants for one type in three rows: normal buttons with icon and text, text only,
 * and icon only; then small buttons; then the two round ones, with spacingS gaps between them. All
 * onClick handlers do nothing.
 */
@Composable
fun ButtonVersions(
    type: TypeButton,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            HzButton(text = "Place Ad", iconId = R.drawable.cat_icon_1, onClick = {}, type = type)
            Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))
            HzButton(text = "Cancel", onClick = {}, type = type)
            Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))
            HzButton(iconId = R.drawable.cat_icon_1098, onClick = {}, type = type)
        }

        Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            HzButtonSmall(text = "Small", iconId = R.drawable.cat_icon_322, onClick = {}, type = type)
            Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))
            HzButtonSmall(iconId = R.drawable.cat_icon_91, onClick = {}, type = type)
        }

        Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            HzButtonRound(iconId = R.drawable.cat_icon_378, onClick = {}, type = type)
            Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))
            HzButtonSmallRound(iconId = R.drawable.cat_icon_784, onClick = {}, type = type)
        }

        Spacer(modifier = Modifier.requiredSize(Dimens.spacingS))
    }
}

/**
 * Passes through to HzButtonComp with isSmall and isRound left false, so it gets
 * minimumButtonHeight, the medium theme shape and horizontal padding.
 */
@Composable
fun HzButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    HzButtonComp(
        modifier = modifier,
        text = text,
        iconId = iconId,
        type = type,
        onClick = onClick,
    )
}

@Composable
private fun HzButtonComp(
    modifier: Modifier = Modifier,
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    isSmall: Boolean = false,
    isRound: Boolean = false,
    onClick: () -> Unit,
) {
    // The same instance is handed to Button below, so the pressed and focused states read here are
    // this button's own. Without remember, a new source on each recomposition would lose those
    // states.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Pressed and focused give the same active color, and the base color is used otherwise. The
    // chosen value is then called with hzColors.
    val backgroundColor = if (isPressed) {
        type.backgroundColorActive
    } else if (isFocused) {
        type.backgroundColorActive
    } else {
        type.backgroundColor
    }

    val myButtonHeight = if (isSmall) {
        ButtonSizes.smallButtonHeight
    } else {
        ButtonSizes.minimumButtonHeight
    }

    // A corner radius of half the height gives pill ends. With the square minimum below, an
    // icon-only round button comes out as a circle.
    val myShape: Shape = if (isRound) {
        RoundedCornerShape(myButtonHeight / 2)
    } else {
        MaterialTheme.shapes.medium
    }

    // A null border color from the type means no BorderStroke at all, so the button draws no
    // outline.
    val buttonBorder = type.borderColor(hzColors)?.let {
        BorderStroke(
            width = ButtonSizes.borderStandard,
            color = it,
        )
    }

    // A null color from the type becomes Color.Unspecified instead of failing.
    val myButtonColors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor(hzColors) ?: Color.Unspecified,
        contentColor = type.textColor(hzColors) ?: Color.Unspecified,
    )
    // Make sure the button is at least as large as its height in both dimensions
    val myModifier = Modifier
        .requiredSizeIn(minWidth = myButtonHeight, minHeight = myButtonHeight)
        .then(modifier)
    // Round buttons get no padding so the icon sits centered in the circle. Other buttons get
    // spacingXxs on the left and right only, and their height comes from the minimum size.
    val padding = if (isRound) {
        PaddingValues(0.dp)
    } else {
        PaddingValues(
            Dimens.spacingXxs,
            0.dp,
            Dimens.spacingXxs,
            0.dp,
        )
    }
    // elevation = null keeps the button flat, with no shadow in any state.
    Button(
        modifier = myModifier,
        onClick = onClick,
        shape = myShape,
        colors = myButtonColors,
        elevation = null,
        border = buttonBorder,
        contentPadding = padding,
        interactionSource = interactionSource,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null iconId, the default 0, or any value that is not positive means no icon. For
            // example, HzButton(text = "Cancel") keeps iconId 0, takeIf gives null, and only the
            // text is drawn.
            val usedIcon = (iconId ?: 0).takeIf { it > 0 }
            if (usedIcon != null) {
                Icon(
                    painter = painterResource(usedIcon),
                    contentDescription = "icon",
                    modifier = Modifier.requiredSize(
                        if (isSmall) {
                            ButtonSizes.inlineIconSize
                        } else {
                            ButtonSizes.defaultIconSize
                        },
                    ),
                    tint = type.textColor(hzColors) ?: Color.Unspecified,
                )
                // The gap is added only when an icon and some text are both present, so a
                // single-content button stays centered.
                if (!text.isNullOrEmpty()) {
                    Spacer(Modifier.size(Dimens.spacingXxs))
                }
            }
            if (!text.isNullOrEmpty()) {
                // Small buttons use the body-large style, and the others use the action style.
                // Text color matches the icon tint so both follow the type.
                val textStyle = if (isSmall) ThemeTypographyStyles.typographyBodyLarge else ThemeTypographyStyles.typographyAction
                Text(
                    text = text,
                    color = type.textColor(hzColors) ?: Color.Unspecified,
                    style = textStyle,
                )
            }
        }
    }
}

/**
 * Round, full-height variant. It is meant for icon-only use, because its zero padding leaves no
 * room at the edges for text.
 */
@Composable
fun HzButtonRound(
    modifier: Modifier = Modifier,
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    HzButtonComp(
        modifier = modifier,
        text = text,
        iconId = iconId,
        type = type,
        isSmall = false,
        isRound = true,
        onClick = onClick,
    )
}

/**
 * Small-height variant that keeps the medium shape and horizontal padding, and uses the inline
 * icon size.
 */
@Composable
fun HzButtonSmall(
    modifier: Modifier = Modifier,
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    HzButtonComp(
        modifier = modifier,
        text = text,
        iconId = iconId,
        type = type,
        isSmall = true,
        isRound = false,
        onClick = onClick,
    )
}

/**
 * Both flags are set, so it gets smallButtonHeight with pill corners of half that height and no
 * padding.
 */
@Composable
fun HzButtonSmallRound(
    modifier: Modifier = Modifier,
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    HzButtonComp(
        modifier = modifier,
        text = text,
        iconId = iconId,
        type = type,
        isSmall = true,
        isRound = true,
        onClick = onClick,
    )
}

/**
 * Shows the PRIMARY gallery in the default HorizonTheme.
 */
@Preview
@Composable
private fun PreviewButton() {
    HorizonTheme {
        ButtonVersions(type = TypeButton.PRIMARY,)
    }
}

/**
 * Same gallery as the light preview, with darkTheme = true, to check the colors resolved from
 * hzColors in dark mode.
 */
@Preview
@Composable
private fun PreviewButtonDark() {
    HorizonTheme(darkTheme = true) {
        ButtonVersions(type = TypeButton.PRIMARY,)
    }
}
