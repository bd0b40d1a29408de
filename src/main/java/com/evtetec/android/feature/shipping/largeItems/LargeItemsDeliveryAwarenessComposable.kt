/*
 * Builds the Compose UI for a modal about large-item delivery. Content wraps the body in HzModal
 * with a close icon and a footer holding a primary and a tertiary button. Each of these controls
 * reports back as a LargeItemsDeliveryAwarenessActivity.Action through the performAction callback.
 * The body is a scrollable column with an illustration, a header, a description and three
 * icon-and-text points built by IconWithDescription. No state is kept here, so the caller decides
 * what every action does.
 */
package com.evtetec.android.feature.shipping.largeItems

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.R
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.HzSpacing
import com.evtetec.android.core.designsystem.compose.theme.HzTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.util.WindowSize

@Composable
fun Content(
    modifier: Modifier = Modifier,
    performAction: (LargeItemsDeliveryAwarenessActivity.Action) -> Unit,
) {
    // The close icon and the maybe-later button both send Dismiss, so the caller cannot tell them
    // apart. Only the calculate-price button sends CalculatePrice. The label is an empty string,
    // and the bare empty lambda fills the parameter that sits at that position.
    HzModal(
        label = "",
        navigationIconType = NavigationIconType.CLOSE,
        onNavigationIconClick = { performAction(LargeItemsDeliveryAwarenessActivity.Action.Dismiss) },
        {},
        footer = {
            HzModalFooter(
                windowSize = WindowSize.Compact,
                primaryButtonConfig = ButtonConfig(
                    text = stringResource(
                        R.string.modalCalculateYourPrice,
                    ),
                    onClick = { performAction(LargeItemsDeliveryAwarenessActivity.Action.CalculatePrice) },
                ),
                tertiaryButtonConfig = ButtonConfig(
                    text = stringResource(
                        R.string.modalMaybeLater,
                    ),
                    onClick = { performAction(LargeItemsDeliveryAwarenessActivity.Action.Dismiss) },
                ),
            )
        },
        modifier = modifier,
    ) {
        LargeItemsDeliveryAwarenessScreen()
    }
}

@Composable
internal fun LargeItemsDeliveryAwarenessScreen(modifier: Modifier = Modifier) {
    // Padding comes before verticalScroll, so the spacing stays fixed around the scroll area
    // instead of scrolling with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(HzSpacing.spacingS)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The column aligns children to Start, so the illustration overrides that to sit centred.
        // It reuses the header string as its accessibility description.
        Image(
            painter = painterResource(R.drawable.ill_brenger_truck),
            contentDescription = stringResource(R.string.modalHeader),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.height(HzSpacing.spacingXs))
        // TextAlign.Center centres the lines inside the Text's own bounds. The Text itself still
        // follows the column's Start alignment.
        Text(
            text = stringResource(R.string.modalHeader),
            modifier = Modifier.padding(),
            textAlign = TextAlign.Center,
            style = HzTheme.typography.title4,
        )
        Spacer(Modifier.height(HzSpacing.spacingXs))
        Text(
            text = stringResource(R.string.modalDescription),
            textAlign = TextAlign.Center,
            style = HzTheme.typography.bodyLarge,
        )
        // The larger spacingM gap separates the intro from the list of points, which are spaced
        // with the smaller spacingS.
        Spacer(Modifier.height(HzSpacing.spacingM))
        // The three points appear in this fixed order, each pairing a drawable with its string.
        IconWithDescription(R.drawable.sell_faster_clock, R.string.modalPointOne)
        Spacer(Modifier.height(HzSpacing.spacingS))
        IconWithDescription(R.drawable.euros, R.string.modalPointTwo)
        Spacer(Modifier.height(HzSpacing.spacingS))
        IconWithDescription(R.drawable.thumbs_up, R.string.modalPointThree)
    }
}

/**
 * The preview passes a no-op action handler, so taps in the preview do nothing.
 */
@Preview
@Composable
private fun ModalPreview() {
    Content(
        performAction = {},
    )
}

/**
 * Shows a 24 dp icon tinted brandTertiary beside a line of body text. The same description string
 * serves as the visible text and the icon's content description.
 */
@Composable
fun IconWithDescription(
    @DrawableRes icon: Int,
    @StringRes description: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The Row aligns children to Top, but this image overrides that with CenterVertically, so
        // the icon centres against the row height while the text stays top-aligned.
        Image(
            painter = painterResource(icon),
            contentDescription = stringResource(description),
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(color = hzColors.brandTertiary),
        )
        Spacer(Modifier.width(HzSpacing.spacingXs))
        Text(text = stringResource(description), style = HzTheme.typography.bodyRegular)
    }
}
