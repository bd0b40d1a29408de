/*
 * Draws a row with an optional leading icon, a title with an optional second line for the current
 * selection, and a trailing arrow icon, all on the design-system default background. The row
 * itself sets no click handling; anything like that has to come through the caller's modifier. A
 * preview shows the row with every optional part filled in.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.checkableInputHeight
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingS
import com.evtetec.core.designsystem.compose.theme.spacingXs
import com.evtetec.core.designsystem.compose.theme.spacingXxs
import com.evtetec.core.designsystem.compose.theme.typographyBodyLarge
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegular

@Composable
fun CategorySelectionRow(
    modifier: Modifier = Modifier,
    text: String,
    selectedText: String? = null,
    @DrawableRes iconId: Int? = null,
) {
    // requiredSizeIn keeps the row at least checkableInputHeight tall even when the parent allows
    // less. Background comes before padding, so the padded edges are filled too.
    Row(
        modifier = modifier
            .requiredSizeIn(minHeight = checkableInputHeight)
            .background(MaterialTheme.hzColors.backgroundDefault)
            .padding(
                horizontal = spacingS,
                vertical = spacingXxs,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both a null id and a non-positive id, such as 0, skip the leading icon, so
        // painterResource is never called with such an id.
        if (iconId != null && iconId > 0) {
            Icon(
                modifier = Modifier
                    .padding(end = spacingXxs)
                    .requiredSize(dimensionResource(id = R.dimen.inlineIconSize)),
                painter = painterResource(id = iconId),
                contentDescription = null,
                tint = MaterialTheme.hzColors.textPrimary,
            )
        }
        // weight(1F) gives the column all the width left over after the icons. This keeps the
        // arrow at the right edge however long the text is.
        Column(
            modifier = Modifier
                .padding(end = spacingXs)
                .weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                color = MaterialTheme.hzColors.textPrimary,
                style = MaterialTheme.typography.typographyBodyLarge
            )
            // A null or empty selectedText hides the second line. For example, "" shows only the
            // title, while "Test" adds a second line in the info colour.
            selectedText?.takeIf { it.isNotEmpty() }?.let { selected ->
                Text(
                    text = selected,
                    color = MaterialTheme.hzColors.signalInfoDefault,
                    style = MaterialTheme.typography.typographyBodyRegular
                )
            }
        }
        // The trailing arrow is always drawn, with the same size and end padding as the leading
        // icon.
        Icon(
            modifier = Modifier
                .padding(end = spacingXxs)
                .requiredSize(dimensionResource(id = R.dimen.inlineIconSize)),
            painter = painterResource(R.drawable.arrow_right_small),
            contentDescription = "icon",
            tint = MaterialTheme.hzColors.textPrimary,
        )
    }
}

@Preview
@Composable
fun PreviewHzNavigationRow() {
    // HorizonTheme wraps the preview so the theme colours and typography the row reads from
    // MaterialTheme resolve.
    HorizonTheme {
        CategorySelectionRow(
            text = "Main category",
            selectedText = "Test",
            iconId = R.drawable.scroll_to_top,
        )
    }
}
