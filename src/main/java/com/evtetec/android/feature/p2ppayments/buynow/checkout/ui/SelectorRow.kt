/*
 * Draws a tappable, bordered selector row for checkout. It can show a heading above it, then a
 * leading icon, a title with an optional secondary subtitle, and a trailing arrow. Taps anywhere
 * in the bordered area go to the caller's onClick, and the preview renders one row with a two-line
 * subtitle.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.theme.bodyRegular
import com.evtetec.android.core.designsystem.compose.theme.hzColors

@Composable
internal fun SelectorRow(
    @DrawableRes
    icon: Int,
    buttonTitle: String,
    modifier: Modifier = Modifier,
    rowTitle: String = "",
    buttonSubTitle: String? = null,
    onClick: () -> Unit,
) {
    // The default empty rowTitle skips the heading. When shown, the heading is a sibling placed
    // before the Row, so the caller's parent layout decides where it ends up.
    if (rowTitle.isNotEmpty()) {
        RowTitle(title = rowTitle)
    }
    // Modifier order matters: the border is drawn at the outer bounds, and clickable comes before
    // padding, so the 16dp inset is part of the tap area.
    Row(
        modifier = modifier
            .border(
                shape = MaterialTheme.shapes.medium,
                width = 1.dp,
                color = hzColors.borderLight,
            )
            .clickable(onClick = onClick)
            .padding(all = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
        )
        // weight(1f) gives the text column all the width left after the two 24dp icons and the
        // 16dp gaps, which pushes the arrow to the far end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = buttonTitle,
                style = MaterialTheme.typography.bodyRegular,
                modifier = Modifier.padding(vertical = 2.dp),
            )
            // Only a null subtitle drops the second line; an empty string still adds a padded
            // Text.
            buttonSubTitle?.let { buttonText ->
                Text(
                    text = buttonText,
                    style = MaterialTheme.typography.bodyRegular,
                    color = hzColors.textSecondary,
                    modifier = Modifier.padding(vertical = 2.dp),
                )

            }
        }
        Image(
            painter = painterResource(id = R.drawable.arrow_right_small),
            contentDescription = "",
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
        )
    }
}

@Preview(device = "id:pixel", showBackground = true)
@Composable
private fun Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // rowTitle is left at its default, so no heading appears. The newline in the subtitle
        // shows the icons staying top-aligned beside the wrapped text.
        SelectorRow(
            buttonTitle = "Jane Doe",
            buttonSubTitle = "Example Shop\nSample Street 1, 1000 AA Sampletown",
            icon = R.drawable.address,
            onClick = { },
        )
    }
}
