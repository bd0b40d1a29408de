/*
 * Draws four kinds of status feedback in Compose (badge, inline, in-page block and dismissible
 * toast), each styled by a type value. Each type value supplies its own foreground color and,
 * except for the inline kind, a background color, both resolved from MaterialTheme.hzColors. The
 * inline, in-page and toast kinds also take their icon from the type's iconDrawable. These
 * functions keep no state: the toast only forwards close taps through onClick, so the caller
 * decides when it disappears. Colors and spacing come from the Horizon theme, so these functions
 * expect to run inside HorizonTheme, as the preview does.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.borderStandard
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingM
import com.evtetec.core.designsystem.compose.theme.spacingS
import com.evtetec.core.designsystem.compose.theme.spacingXs
import com.evtetec.core.designsystem.compose.theme.spacingXxs
import com.evtetec.core.designsystem.compose.theme.spacingXxxs
import com.evtetec.core.designsystem.compose.theme.typographyBodyLargeStrong
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegular
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegularStrong

/**
 * The background is applied before the padding, so the colored shape also covers the padded area
 * around the text. The caller's modifier comes first, so any padding it adds sits outside the
 * colored shape. Text and background both take their colors from the same type, which keeps them
 * matched.
 */
@Composable
fun FeedbackBadge(
    text: String,
    modifier: Modifier = Modifier,
    type: TypeBadge = TypeBadge.SUCCESS
) {
    Text(
        modifier = modifier
            .background(
                color = type.backgroundColor(MaterialTheme.hzColors),
                shape = MaterialTheme.shapes.medium
            )
            .padding(
                start = spacingXxs,
                top = spacingXxxs,
                end = spacingXxs,
                bottom = spacingXxxs,
            ),
        text = text,
        style = MaterialTheme.typography.typographyBodyRegularStrong,
        color = type.color(MaterialTheme.hzColors),
    )
}

/**
 * Renders one sample of the inline, in-page and toast kinds inside HorizonTheme, so that hzColors
 * and the shapes resolve. The toast's onClick is a no-op here.
 */
@ThemePreviews
@Composable
fun FeedbackComponents() {
    HorizonTheme {
        FeedbackInline(
            text = "Text here",
            modifier = Modifier,
            type = TypeInline.SUCCESS,
        )
        FeedbackInpage(
            text = "Heading",
            subText = "Subtext, can be up to two lines long",
            modifier = Modifier,
            type = TypeInpage.INFO,
        )
        FeedbackToast(
            text = "Heading",
            modifier = Modifier,
            type = TypeToast.ERROR,
            onClick = {},
        )
    }
}

/**
 * Has no background or shape, unlike the other kinds. The icon and text share the type's color.
 */
@Composable
fun FeedbackInline(
    text: String,
    modifier: Modifier = Modifier,
    type: TypeInline = TypeInline.SUCCESS,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before requiredSize, so the drawn icon stays exactly spacingS and the
        // spacingXxxs padding is added around it. For example, the icon takes spacingS plus twice
        // spacingXxxs in each direction. requiredSize ignores the Row's constraints.
        // contentDescription is the fixed string "icon" whatever the type.
        Icon(
            modifier = Modifier
                .padding(spacingXxxs)
                .requiredSize(spacingS),
            painter = painterResource(type.iconDrawable),
            contentDescription = "icon",
            tint = type.color(MaterialTheme.hzColors),
        )
        Text(
            text = text,
            style = MaterialTheme.typography.typographyBodyRegular,
            color = type.color(MaterialTheme.hzColors),
        )
    }
}

/**
 * A larger icon at spacingM sits beside a column holding a strong heading and regular subtext. The
 * column's start padding of spacingXs is the only gap between icon and text.
 */
@Composable
fun FeedbackInpage(
    text: String,
    subText: String,
    modifier: Modifier = Modifier,
    type: TypeInpage = TypeInpage.SUCCESS,
) {
    Row(
        modifier = modifier
            .background(
                color = type.backgroundColor(MaterialTheme.hzColors),
                shape = MaterialTheme.shapes.medium
            )
            .padding(spacingS),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            modifier = Modifier.requiredSize(spacingM),
            painter = painterResource(type.iconDrawable),
            contentDescription = "icon",
            tint = type.color(MaterialTheme.hzColors),
        )

        Column(
            modifier = Modifier.padding(start = spacingXs)
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.typographyBodyLargeStrong,
                color = type.color(MaterialTheme.hzColors),
            )
            Text(
                text = subText,
                style = MaterialTheme.typography.typographyBodyRegular,
                color = type.color(MaterialTheme.hzColors),
            )
        }
    }
}

/**
 * Order in the modifier chain sets the layout. fillMaxWidth comes first, then the outer spacingXs
 * padding acts as a margin outside the border. The border and background share one shape, and the
 * last padding insets the content inside them.
 */
@Composable
fun FeedbackToast(
    text: String,
    modifier: Modifier = Modifier,
    type: TypeToast = TypeToast.SUCCESS,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(spacingXs)
            .border(
                width = borderStandard,
                color = type.color(MaterialTheme.hzColors),
                shape = MaterialTheme.shapes.medium
            )
            .background(
                color = type.backgroundColor(MaterialTheme.hzColors),
                shape = MaterialTheme.shapes.medium
            )
            .padding(
                start = spacingXs,
                top = spacingS,
                end = spacingXs,
                bottom = spacingS,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier
                .padding(end = spacingXxs)
                .requiredSize(spacingM),
            painter = painterResource(type.iconDrawable),
            contentDescription = "icon",
            tint = type.color(MaterialTheme.hzColors),
        )
        // weight(1f) lets the text take the width left after the two icons, which keeps the close
        // button at the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = MaterialTheme.typography.typographyBodyLargeStrong,
            color = type.color(MaterialTheme.hzColors),
        )
        // onClick is passed straight through; the toast does not hide itself.
        IconButton(
            modifier = Modifier
                .padding(start = spacingXxs)
                .requiredSize(spacingM),
            onClick = onClick,
        ) {
            // Always uses the close_small drawable, whatever the type, tinted with the type's
            // color to match the border and text.
            Icon(
                painter = painterResource(R.drawable.close_small),
                contentDescription = "icon",
                tint = type.color(MaterialTheme.hzColors),
            )
        }
    }
}
