/*
 * Renders the step-three information modal for large-item delivery, with one variant for buyers
 * and one for sellers. Modal3 wraps the chosen screen in an HzModal and turns the close icon and
 * the read-more button into DeliveryStep3Action values for the caller's performAction. The file
 * holds no state and does no navigation itself. Each screen is a scrollable column: an
 * illustration, an intro text, three numbered points built by NumberWithTitleAndDescription, and
 * an extra section. Only the buyer variant ends with a row of three InfoCard items.
 */
package com.evtetec.android.feature.shipping.largeItems

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.shipping.largeItems.LargeItemsDeliveryStep3Activity.DeliveryStep3Action

import unnamed.Dimens
import unnamed.ResourceIds
import unnamed.ShippingLabelResources
import unnamed.ThemeTypographyStyles

/**
 * Buyer variant of the modal body. All text and images come from resource ids, so changing the
 * copy means changing resources, not this layout.
 */
@Composable
private fun LargeItemsDeliveryStep3Screen(modifier: Modifier = Modifier) {
    // Children default to start alignment. The image and the body texts opt into horizontal
    // centring one by one, while the extra header further down stays start-aligned. Padding comes
    // before verticalScroll, so the inset stays fixed around the viewport instead of scrolling
    // with the content.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(Dimens.spacingS)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The modal header string doubles as the image's content description for screen readers.
        Image(
            painter = painterResource(id = ShippingLabelResources.drawable.ill_brenger_how_it_works),
            contentDescription = stringResource(id = ShippingLabelResources.string.detailModalHeader),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        Spacer(modifier = Modifier.height(Dimens.spacingXs))

        Text(
            text = stringResource(id = ShippingLabelResources.string.detailModalDescription),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = ThemeTypographyStyles.typographyBodyRegular,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingM))

        // The badge number is passed as a literal and must be kept in step with the PointN
        // resources by hand; reordering the points means changing both.
        NumberWithTitleAndDescription(
            number = 1,
            title = ShippingLabelResources.string.detailModalPoint1Title,
            description = ShippingLabelResources.string.detailModalPoint1Description,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingS))

        NumberWithTitleAndDescription(
            number = 2,
            title = ShippingLabelResources.string.detailModalPoint2Title,
            description = ShippingLabelResources.string.detailModalPoint2Description,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingS))

        NumberWithTitleAndDescription(
            number = 3,
            title = ShippingLabelResources.string.detailModalPoint3Title,
            description = ShippingLabelResources.string.detailModalPoint3Description,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingM))

        Text(
            text = stringResource(id = ShippingLabelResources.string.detailModalExtraHeader),
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingXs))

        Text(
            text = stringResource(id = ShippingLabelResources.string.detailModalExtraDescription),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = ThemeTypographyStyles.typographyBodyRegular,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingXs))

        // The three cards sit side by side, and this row scrolls horizontally on its own when
        // their total width exceeds the available width. This is independent of the column's
        // vertical scroll.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Each card gets a white background through its modifier. The price argument is a
            // string resource id, like the title and description.
            InfoCard(
                title = ShippingLabelResources.string.detailModalCard1Title,
                description = ShippingLabelResources.string.detailModalCard1Description,
                image = ShippingLabelResources.drawable.ill_brenger_standard_delivery,
                price = ShippingLabelResources.string.detailModalCard1Label,
                modifier = Modifier.background(Color.White),
            )

            InfoCard(
                title = ShippingLabelResources.string.detailModalCard2Title,
                description = ShippingLabelResources.string.detailModalCard2Description,
                image = ShippingLabelResources.drawable.ill_brenger_help_lifting,
                price = ShippingLabelResources.string.detailModalCard2Label,
                modifier = Modifier.background(Color.White),
            )

            InfoCard(
                title = ShippingLabelResources.string.detailModalCard3Title,
                description = ShippingLabelResources.string.detailModalCard3Description,
                image = ShippingLabelResources.drawable.ill_brenger_full_service,
                price = ShippingLabelResources.string.detailModalCard3Label,
                modifier = Modifier.background(Color.White),
            )
        }
    }
}

/**
 * Seller variant. It uses the same image, spacing and numbered layout as the buyer screen but
 * reads the Sellers resource strings. It has no card row after the extra description, so the
 * content ends there.
 */
@Composable
private fun LargeItemsDeliveryStep3ScreenSellers(modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(Dimens.spacingS)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(id = ShippingLabelResources.drawable.ill_brenger_how_it_works),
            contentDescription = stringResource(id = ShippingLabelResources.string.detailModalHeader),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        Spacer(modifier = Modifier.height(Dimens.spacingXs))

        Text(
            text = stringResource(id = ShippingLabelResources.string.detailModalDescriptionSellers),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = ThemeTypographyStyles.typographyBodyRegular,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingM))

        NumberWithTitleAndDescription(
            number = 1,
            title = ShippingLabelResources.string.detailModalPoint1TitleSellers,
            description = ShippingLabelResources.string.detailModalPoint1DescriptionSellers,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingS))

        NumberWithTitleAndDescription(
            number = 2,
            title = ShippingLabelResources.string.detailModalPoint2TitleSellers,
            description = ShippingLabelResources.string.detailModalPoint2DescriptionSellers,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingS))

        NumberWithTitleAndDescription(
            number = 3,
            title = ShippingLabelResources.string.detailModalPoint3TitleSellers,
            description = ShippingLabelResources.string.detailModalPoint3DescriptionSellers,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingM))

        Text(
            text = stringResource(id = ShippingLabelResources.string.detailModalExtraHeaderSellers),
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
        )

        Spacer(modifier = Modifier.height(Dimens.spacingXs))

        Text(
            text = stringResource(id = ShippingLabelResources.string.detailModalExtraDescriptionSellers),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}

/**
 * The screen is chosen from isBuyer on every composition, so a change of isBuyer swaps the whole
 * body. performAction is the only output: Dismiss for the close navigation icon and OpenFaq for
 * the tertiary read-more button. The modifier goes to HzModal, not to the inner screen, which
 * always uses its default Modifier.
 */
@Composable
fun Modal3(
    isBuyer: Boolean,
    modifier: Modifier = Modifier,
    performAction: (DeliveryStep3Action) -> Unit,
) {
    HzModal(
        title = stringResource(id = ShippingLabelResources.string.detailModalHeader),
        navigationIconType = NavigationIconType.CLOSE,
        onNavigation = { performAction(DeliveryStep3Action.Dismiss) },
        {},
        {},
        modifier = modifier,
        actionButtons = {
            HzButton(
                text = stringResource(id = ResourceIds.StringIds.readMoreLink),
                type = TypeButton.TERTIARY,
                onClick =
                    {
                        performAction(DeliveryStep3Action.OpenFaq)
                    },
            )
        },
        content = {
            if (isBuyer) {
                LargeItemsDeliveryStep3Screen()
            } else {
                LargeItemsDeliveryStep3ScreenSellers()
            }
        },
    )
}

/**
 * Renders only the buyer variant. The action lambda ignores every action, so taps do nothing in
 * the preview.
 */
@Preview
@Composable
private fun Modal3Preview() {
    Modal3(
        isBuyer = true,
        performAction = {},
    )
}

/**
 * Lays out one numbered point: a round badge with the number on the left, and the title above the
 * description on the right. title and description must be string resource ids. The caller's
 * modifier applies to the outer row only.
 */
@Composable
fun NumberWithTitleAndDescription(
    number: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Modifier order matters here. size fixes a 32 dp square, clip makes it a circle before
        // background paints it, and the padding added last pushes only the digit downwards inside
        // the painted circle. CenterVertically overrides the row's Top alignment for the badge
        // alone, so the badge sits beside the middle of the text column.
        Text(
            text = number.toString(),
            modifier =
                Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(hzColors.signalActionFeedbackInverse)
                    .align(Alignment.CenterVertically)
                    .padding(top = Dimens.spacingXxxxs),
            color = hzColors.signalActionDefault,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyTitle5,
        )

        Spacer(modifier = Modifier.width(Dimens.spacingXs))

        // Top arrangement keeps the title directly above its description, however many lines the
        // description wraps to.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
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
