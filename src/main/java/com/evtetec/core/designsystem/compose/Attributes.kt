/*
 * Provides shared design-system composables and a preview of button combinations. The preview
 * stacks several ButtonRow calls inside HorizonTheme, separated by Spacer24x. HzAttribute draws a
 * small icon next to secondary-colored body text. SectionTitle stacks a title row, a divider and
 * optional helper text. All color and typography values come from the hzColors and typography
 * extensions.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.smallerIconSizeIn
import com.evtetec.core.designsystem.compose.theme.spacingXxs
import com.evtetec.core.designsystem.compose.theme.spacingXxxs
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegular
import com.evtetec.core.designsystem.compose.theme.typographyTitle5

/**
 * Shows seven rows: Primary in Small, Medium and Large, then Secondary, Tertiary, Error and
 * TextOnly in Small only.
 */
@AllComponentsPreviews
@Composable
fun AttributeComponents() {
    HorizonTheme {
        ButtonRow(
            hzButtonVariant = HAButtonVariant.Primary,
            hzButtonSize = HAButtonSize.Small
        )
        Spacer24x()
        ButtonRow(
            hzButtonVariant = HAButtonVariant.Primary,
            hzButtonSize = HAButtonSize.Medium
        )
        Spacer24x()
        ButtonRow(
            hzButtonVariant = HAButtonVariant.Primary,
            hzButtonSize = HAButtonSize.Large
        )
        Spacer24x()
        ButtonRow(
            hzButtonVariant = HAButtonVariant.Secondary,
            hzButtonSize = HAButtonSize.Small
        )
        Spacer24x()
        ButtonRow(
            hzButtonVariant = HAButtonVariant.Tertiary,
            hzButtonSize = HAButtonSize.Small
        )
        Spacer24x()
        ButtonRow(
            hzButtonVariant = HAButtonVariant.Error,
            hzButtonSize = HAButtonSize.Small
        )
        Spacer24x()
        ButtonRow(
            hzButtonVariant = HAButtonVariant.TextOnly,
            hzButtonSize = HAButtonSize.Small
        )
    }
}

/**
 * The caller's modifier applies only to the outer Row, not to the icon or the text.
 */
@Composable
fun HzAttribute(
    text: String,
    iconId: Int,
    tintedIcon: Boolean = true,
    iconSize: Dp = smallerIconSizeIn,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified makes Compose's Icon apply no tint, so the drawable keeps its own
        // colors when tintedIcon is false.
        val color = if (tintedIcon) hzColors.textSecondary else Color.Unspecified
        // Padding comes before requiredSize, so the icon takes iconSize plus spacingXxxs on every
        // side. requiredSize keeps that size even if the parent's constraints are tighter.
        Icon(
            painterResource(iconId),
            contentDescription = "icon",
            modifier = Modifier
                .padding(spacingXxxs)
                .requiredSize(iconSize),
            tint = color
        )
        // The label stays textSecondary whether or not the icon is tinted.
        Text(
            text = text,
            color = hzColors.textSecondary,
            style = MaterialTheme.typography.typographyBodyRegular
        )
    }
}

@Composable
fun SectionTitle(
    title: String,
    isOptional: Boolean = false,
    helperText: String = "",
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // Both texts use alignByBaseline, so the title and the optional label share a baseline
            // even though their styles differ. The Row's Top alignment affects only children
            // without an alignBy modifier.
            Text(
                text = title,
                modifier = Modifier.alignByBaseline(),
                color = hzColors.textPrimary,
                style = MaterialTheme.typography.typographyTitle5
            )

            // The label is drawn only when isOptional is true, with spacingXxxs before it.
            if (isOptional) {
                Text(
                    modifier = Modifier
                        .padding(start = spacingXxxs)
                        .alignByBaseline(),
                    text = stringResource(id = R.string.optionalInRoundBrackets),
                    color = hzColors.textSecondary,
                    style = MaterialTheme.typography.typographyBodyRegular
                )
            }
        }

        // The divider is always drawn, with spacingXxs above and below it.
        HzDivider(modifier = Modifier.padding(top = spacingXxs, bottom = spacingXxs))

        // With the default empty helperText no Text is composed, so nothing follows the divider.
        if(helperText.isNotEmpty()) {
            Text(
                text = helperText,
                color = hzColors.textSecondary,
                style = MaterialTheme.typography.typographyBodyRegular
            )
        }
    }
}
