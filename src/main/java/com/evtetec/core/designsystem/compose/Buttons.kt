/*
 * Defines the design-system buttons. The four public variants (HzButton, HzButtonSmall,
 * HzButtonRound, HzButtonSmallRound) differ only in the isSmall and isRound flags they pass to the
 * private HzButtonComp, which builds a Material Button. HzButtonComp takes colors from the
 * TypeButton, each as a function of the theme's HzColors, and takes size, shape and typography
 * from the two flags. ButtonVersions lays out every variant for one type, and the previews only
 * set up the light and dark themes.
 */
package com.evtetec.core.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.HzColors
import com.evtetec.core.designsystem.compose.theme.borderStandard
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingS
import com.evtetec.core.designsystem.compose.theme.spacingXxs
import com.evtetec.core.designsystem.compose.theme.typographyAction
import com.evtetec.core.designsystem.compose.theme.typographyBodyLarge

/**
 * Shows each variant for one TypeButton with empty click handlers. The rows and spacers are
 * emitted straight into the caller's layout, so the parent decides how they are arranged.
 */
@Composable
fun ButtonVersions(type: TypeButton) {
    Row {
        HzButton(text = "Place Ad", iconId = R.drawable.cat_icon_1, type = type) {

        }
        Spacer(modifier = Modifier.requiredSize(spacingS))
        HzButton(text = "Cancel", type = type) {

        }
        Spacer(modifier = Modifier.requiredSize(spacingS))
        // Text is left null here, so only the icon is drawn.
        HzButton(iconId = R.drawable.cat_icon_1098, type = type) {

        }
    }
    Spacer(modifier = Modifier.requiredSize(spacingS))
    Row {
        HzButtonSmall(text = "Small", iconId = R.drawable.cat_icon_322, type = type) {

        }
        Spacer(modifier = Modifier.requiredSize(spacingS))
        HzButtonSmall(iconId = R.drawable.cat_icon_91, type = type) {

        }
    }
    Spacer(modifier = Modifier.requiredSize(spacingS))
    Row {
        HzButtonRound(iconId = R.drawable.cat_icon_378, type = type) {

        }
        Spacer(modifier = Modifier.requiredSize(spacingS))
        HzButtonSmallRound(iconId = R.drawable.cat_icon_784, type = type) {

        }
    }
    Spacer(modifier = Modifier.requiredSize(spacingS))
}

/**
 * Only this wrapper takes a caller modifier. It gives a full-height button with the theme's medium
 * shape.
 */
@Composable
fun HzButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    // Positional arguments: isSmall and isRound are both false.
    HzButtonComp(modifier, text, iconId, type, false, false, onClick)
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
    // Remembered so the same source survives recomposition. It must also be handed to Button, or
    // the pressed and focused states below would never change.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Pressed and focused both use the active background. Only the function is chosen here; it is
    // applied to the theme colors when buttonColors is built.
    val backgroundColor: (HzColors) -> Color = if (isPressed)
        type.backgroundColorActive
    else if (isFocused)
        type.backgroundColorActive
    else
        type.backgroundColor

    // This one height sets the minimum width, the minimum height and the round corner radius.
    val buttonHeight = dimensionResource(
        if (isSmall) R.dimen.smallButtonHeight else R.dimen.minimumButtonHeight
    )

    // A radius of half the height makes the ends fully round. For example, a 48dp height gives a
    // 24dp radius, so an icon-only button at minimum width is a circle.
    val shape =
        if (isRound) RoundedCornerShape(buttonHeight.div(2)) else MaterialTheme.shapes.medium

    // A type with no border color returns null, and then no border is drawn.
    val borderColor = type.borderColor(MaterialTheme.hzColors)
    val border = borderColor?.let {
        BorderStroke(borderStandard, it)
    }

    val buttonColors =
        ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor(MaterialTheme.hzColors),
            contentColor = type.textColor(MaterialTheme.hzColors)
        )

    // Round buttons get no padding so the icon sits centered in the minimum square. Other buttons
    // get spacingXxs on each side.
    val defaultContentPadding = if (isRound) {
        PaddingValues(0.dp)
    } else {
        PaddingValues(start = spacingXxs, end = spacingXxs)
    }

    // The required minimum comes before the caller's modifier and ignores incoming constraints, so
    // a caller cannot make the button smaller than a buttonHeight square. Elevation is null, so
    // there is no shadow.
    Button(
        modifier = Modifier
            .requiredSizeIn(minWidth = buttonHeight, minHeight = buttonHeight)
            .then(modifier),
        onClick = onClick,
        interactionSource = interactionSource,
        elevation = null,
        shape = shape,
        colors = buttonColors,
        border = border,
        contentPadding = defaultContentPadding
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // iconId defaults to 0, so an icon is drawn only for a positive id; null and 0 both
            // mean no icon.
            if (iconId != null && iconId > 0) {
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = "icon",
                    modifier = Modifier.requiredSize(
                        dimensionResource(
                            if (isSmall) {
                                R.dimen.inlineIconSize
                            } else {
                                R.dimen.defaultIconSize
                            }
                        )
                    ),
                    tint = type.textColor(MaterialTheme.hzColors)
                )

                // The gap is added only when both an icon and text are shown.
                if (!text.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.spacingXxs)))
                }
            }

            if (!text.isNullOrEmpty()) {
                // Small buttons use the body-large style. Other buttons use the action style.
                val typographyStyle = if (isSmall) {
                    MaterialTheme.typography.typographyBodyLarge
                } else {
                    MaterialTheme.typography.typographyAction
                }
                Text(
                    text = text,
                    color = type.textColor(MaterialTheme.hzColors),
                    style = typographyStyle
                )
            }
        }
    }
}

/**
 * Full height with a pill or circle shape. It has no modifier parameter, so callers cannot resize
 * it.
 */
@Composable
fun HzButtonRound(
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    HzButtonComp(
        text = text,
        iconId = iconId,
        type = type,
        isSmall = false,
        isRound = true,
        onClick = onClick
    )
}

/**
 * Small height with inline icon size and the medium shape.
 */
@Composable
fun HzButtonSmall(
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    HzButtonComp(
        text = text,
        iconId = iconId,
        type = type,
        isSmall = true,
        isRound = false,
        onClick = onClick
    )
}

/**
 * Small height with a round shape and no content padding.
 */
@Composable
fun HzButtonSmallRound(
    text: String? = null,
    @DrawableRes iconId: Int? = 0,
    type: TypeButton = TypeButton.PRIMARY,
    onClick: () -> Unit,
) {
    HzButtonComp(
        text = text,
        iconId = iconId,
        type = type,
        isSmall = true,
        isRound = true,
        onClick = onClick
    )
}

/**
 * The theme wraps empty content, so this preview shows no buttons.
 */
@Preview
@Composable
fun PreviewButton() {
    HorizonTheme {
    }
}

/**
 * Same as the light preview but with darkTheme on, and likewise with empty content.
 */
@Preview
@Composable
fun PreviewButtonDark() {
    HorizonTheme(darkTheme = true) {
    }
}
