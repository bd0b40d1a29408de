/*
 * Builds a centered thank-you card in Compose and holds no state. An outer full-screen column
 * centers an inner card whose width is capped at the dialog width. The card stacks, from top to
 * bottom, a title header, a divider, a description, an image, another divider and a close button.
 * The caller's onCloseClick reaches the button's onClick through CloseButton, and the caller's
 * modifier applies only to the outer column.
 */
package com.evtetec.android.feature.ces.thankyou

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.ces.R
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.Dimens as AppBarDimens
import com.evtetec.android.core.designsystem.compose.theme.Dimens as DialogDimens
import unnamed.ThemeTypographyStyles

@Composable
fun ThankYouScreen(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
) {
    // Fills the screen with spacingS padding and centers the card vertically and horizontally.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(Dimens.spacingS),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The background comes before the size modifiers, so it covers the whole card area.
        // widthIn caps the width at dialogWidth, and wrapContentWidth lets a narrower card sit
        // centered instead of stretching. DialogDimens is the same Dimens object imported under
        // another name.
        Column(
            modifier = Modifier
                .background(hzColors.backgroundDefault)
                .wrapContentHeight()
                .widthIn(max = DialogDimens.dialogWidth)
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ThankYouHeader()
            Divider()
            ThankYouDescription()
            ThankYouImage()
            Divider()
            // Each click runs onCloseClick once, with no arguments.
            CloseButton { onCloseClick() }
        }
    }
}

@Composable
private fun CloseButton(onButtonClick: () -> Unit) {
    // The padding is applied before fillMaxWidth, so the button spans the card width minus
    // spacingS on each side.
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingXs)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val buttonText = stringResource(R.string.close)
        HzButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = buttonText,
            onClick = { onButtonClick() },
            type = TypeButton.SECONDARY,
        )
    }
}

@Composable
private fun ThankYouDescription(modifier: Modifier = Modifier) {
    val description = stringResource(R.string.cesThanksDescription)
    Text(
        text = description,
        modifier = modifier
            .padding(Dimens.spacingS),
        textAlign = TextAlign.Center,
        style = ThemeTypographyStyles.typographyBodyLarge,
    )
}

@Composable
private fun ThankYouHeader(modifier: Modifier = Modifier) {
    // The header has a fixed height of appBarHeight, and the title is centered inside that band.
    // AppBarDimens is also an alias of Dimens.
    Column(
        modifier = modifier
            .height(AppBarDimens.appBarHeight)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.surveyThankYouTitle),
            modifier = Modifier.wrapContentSize(Alignment.Center),
            style = ThemeTypographyStyles.typographyTitle5,
        )
    }
}

@Composable
private fun ThankYouImage() {
    // No modifier is set, so the drawable is shown at its intrinsic size under the description.
    Image(
        painter = painterResource(R.drawable.ic_thank_you),
        contentDescription = "",
    )
}
