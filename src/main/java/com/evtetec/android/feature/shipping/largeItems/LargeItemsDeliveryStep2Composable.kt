/*
 * Builds the Compose UI for a modal screen, with no state kept here beyond the content's scroll
 * position. Screen places a scrollable content column inside an HzModal that has a close icon, a
 * tertiary read-more button and one primary footer button. Each of those taps reaches the caller
 * only as an Action passed to performAction, so all behaviour on a tap lives outside this file.
 * The content column stacks a centered illustration, title and description above three icon rows,
 * each built by IconWithTitleAndDescription from drawable and string resource ids.
 */
package com.evtetec.android.feature.shipping.largeItems

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import com.evtetec.android.feature.shipping.largeItems.LargeItemsDeliveryStep2Activity.Action

import unnamed.ColorIds
import unnamed.Dimens
import unnamed.ResourceIds
import unnamed.ShippingLabelResources
import unnamed.ThemeTypographyStyles

/**
 * Draws one row: a 32 dp circular badge holding the tinted icon, then a bold title above a regular
 * description. The title string also serves as the icon's content description, so the image is
 * announced with the same words as the visible title.
 */
@Composable
fun IconWithTitleAndDescription(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // ContentScale.Inside keeps the icon at its own size or smaller within the 32 dp circle
        // instead of stretching it. The tint repaints the drawable in the action color on the
        // inverse-feedback background. The CenterVertically alignment overrides the Row's Top
        // alignment for the badge alone, centering it against the two-line text.
        Image(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = title),
            modifier =
                Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(
                        hzColors.signalActionFeedbackInverse,
                    ).align(Alignment.CenterVertically),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(color = hzColors.signalActionDefault),
        )
        Spacer(Modifier.width(Dimens.spacingXs))
        // Title and description are stacked with only a tiny gap so they read as one block beside
        // the badge.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(id = title),
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )
            Spacer(modifier = Modifier.height(Dimens.spacingXxs))
            Text(
                text = stringResource(id = description),
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }
    }
}

/**
 * Private content of the modal, reached only through Screen. Padding is applied before
 * verticalScroll, so the spacingS inset stays fixed at the edges while the children scroll inside
 * it.
 */
@Composable
private fun LargeItemsDeliveryStep2Screen(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        modifier =
            modifier
                .fillMaxSize()
                .padding(Dimens.spacingS)
                .verticalScroll(rememberScrollState()),
    ) {
        // The column aligns children to Start, so the illustration and title use align to center
        // themselves, and the illustration reuses the title string as its content description.
        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(id = ShippingLabelResources.Drawables.ill_brenger_step2),
            contentDescription = stringResource(id = ResourceIds.StringIds.brengerModalTitle),
        )

        Spacer(Modifier.height(Dimens.spacingXs))
        Text(
            text = stringResource(id = ResourceIds.StringIds.brengerModalTitle),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = ThemeTypographyStyles.typographyTitle4,
        )

        Spacer(Modifier.height(Dimens.spacingXs))
        // Here textAlign centers the wrapped lines inside the text's own bounds, unlike the title
        // above, which is positioned with align.
        Text(
            text = stringResource(id = ResourceIds.StringIds.brengerModalDescription),
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )

        // A wider spacingM gap separates the header from the three points, which are then spaced
        // by spacingS between each other.
        Spacer(Modifier.height(Dimens.spacingM))

        IconWithTitleAndDescription(
            icon = ColorIds.DrawableIds.oneclickpayment,
            title = ResourceIds.StringIds.brengerModalPoint1Title,
            description = ResourceIds.StringIds.brengerModalPoint1Description,
        )

        Spacer(Modifier.height(Dimens.spacingS))

        IconWithTitleAndDescription(
            icon = ColorIds.DrawableIds.calendar,
            title = ResourceIds.StringIds.brengerModalPoint2Title,
            description = ResourceIds.StringIds.brengerModalPoint2Description,
        )

        Spacer(Modifier.height(Dimens.spacingS))

        IconWithTitleAndDescription(
            icon = ColorIds.DrawableIds.delivery,
            title = ResourceIds.StringIds.brengerModalPoint3Title,
            description = ResourceIds.StringIds.brengerModalPoint3Description,
        )
    }
}

/**
 * Renders Screen with a no-op callback, so taps in the preview have no effect.
 */
@Preview
@Composable
private fun ModalPreview() {
    Screen(performAction = {})
}

/**
 * Maps the modal's close gesture to Action.Back, the read-more button to Action.OpenFaq and the
 * footer's primary button to Action.Done. The footer is always laid out as WindowSize.Compact
 * whatever the real window size, and the pull-down slot is given an empty lambda, so it draws
 * nothing.
 */
@Composable
fun Screen(
    modifier: Modifier = Modifier,
    performAction: (Action) -> Unit,
) {
    HzModal(
        title = "",
        navigationIconType = NavigationIconType.CLOSE,
        onBackClick = { performAction(Action.Back) },
        content = { LargeItemsDeliveryStep2Screen() },
        footer = {
            HzModalFooter(
                windowSize = WindowSize.Compact,
                primaryButtonConfig =
                    ButtonConfig(
                        text = stringResource(id = ResourceIds.StringIds.brengerModalPrimaryButtonTitle),
                        onClick = { performAction(Action.Done) },
                    ),
            )
        },
        modifier = modifier,
        action = {
            HzButton(
                type = TypeButton.TERTIARY,
                text = stringResource(id = ResourceIds.StringIds.readMoreLink),
                onClick = { performAction(Action.OpenFaq) },
            )
        },
        pullDownContent = {},
    )
}
