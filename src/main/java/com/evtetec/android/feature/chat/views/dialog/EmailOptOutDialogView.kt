/*
 * Renders a dialog body from resource ids as a vertical, horizontally centered stack: a title, a
 * full-width image on a themed background, a spacer, then two paragraphs. The second paragraph
 * uses a smaller, muted text style. Every gap comes from dimension resources or design-system
 * spacing, so the composable keeps no state and redraws only from its inputs. A preview supplies
 * the email opt-out title, texts and image.
 */
package com.evtetec.android.feature.chat.views.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Spacer
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import unnamed.Dimens
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

/**
 * The caller's modifier reaches only the outer Column. Each child starts from a fresh Modifier, so
 * any padding or size the caller passes is not applied to the children.
 */
@Composable
fun DialogView(
    @StringRes title: Int,
    @StringRes body1: Int,
    @StringRes body2: Int,
    @DrawableRes image: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The vertical padding uses the small opt-out margin, which also spaces the title from the
        // image below it.
        Text(
            text = stringResource(id = title),
            modifier = Modifier.padding(horizontal = Dimens.spacingXxs, vertical = dimensionResource(id = ResourceIds.DimenIds.emailOptOutInterViewsMarginSmall)),
            style = ThemeTypographyStyles.typographyTitle5
        )
        // The image fills the width but has a fixed height, so the background colour shows
        // wherever the painter does not cover those bounds.
        Image(
            painter = painterResource(id = image),
            contentDescription = "icon",
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = ResourceIds.DimenIds.emailOptOutImageHeight))
                .background(color = hzColors.t1Background03)
        )

        // The image has no bottom padding, so this spacer alone sets the gap before the first
        // paragraph.
        Spacer(modifier = Modifier.height(dimensionResource(id = ResourceIds.DimenIds.emailOptOutInterViewsMarginSmall)))

        // Both paragraphs share the large side margin. This one ends with only spacingXxs, which
        // keeps it close to the second paragraph.
        Text(
            text = stringResource(id = body1),
            modifier = Modifier.padding(start = dimensionResource(id = ResourceIds.DimenIds.emailOptOutInterViewsMarginBig), end = dimensionResource(id = ResourceIds.DimenIds.emailOptOutInterViewsMarginBig), bottom = Dimens.spacingXxs),
            style = ThemeTypographyStyles.typographyBodyRegular
        )

        // The bottom padding here is the small margin, which closes the column below the last line
        // of text.
        Text(
            text = stringResource(id = body2),
            modifier = Modifier.padding(start = dimensionResource(id = ResourceIds.DimenIds.emailOptOutInterViewsMarginBig), end = dimensionResource(id = ResourceIds.DimenIds.emailOptOutInterViewsMarginBig), bottom = dimensionResource(id = ResourceIds.DimenIds.emailOptOutInterViewsMarginSmall)),
            color = hzColors.t1Text02,
            style = ThemeTypographyStyles.typographyBodySmall
        )
    }
}

@Preview
@Composable
private fun DialogPreview() {
    DialogView(
        title = ResourceIds.StringIds.emailOptOutDialogTitle,
        body1 = ResourceIds.StringIds.emailOptOutBody1,
        body2 = ResourceIds.StringIds.emailOptOutBody2,
        image = ResourceIds.DrawableIds.email_opt_out
    )
}
