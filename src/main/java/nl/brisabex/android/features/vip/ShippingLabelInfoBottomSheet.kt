/*
 * Builds the scrollable body of a shipping-info bottom sheet: two checkmarked intro lines, a
 * pickup heading with one carrier row, a home-delivery heading with two carrier rows, and a
 * closing line with a tappable link. BottomSheetScreen stacks the private helpers top to bottom in
 * a single Column, so their order in that Column is the on-screen order. Prices are fixed strings
 * handed to DeliveryItem, which only prefixes the euro sign. The only state is the remembered
 * scroll position and, in CheckAllPricesText, an interaction source that drives the link's pressed
 * colour. The onMoreInfoClick callback is passed straight down to that link.
 */
package nl.brisabex.android.features.vip

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import unnamed.Dimens
import unnamed.IconSizes
import unnamed.R
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

@Composable
fun BottomSheetScreen(onMoreInfoClick: () -> Unit) {
    // Remembering the scroll state keeps the scroll position across recompositions, and
    // verticalScroll lets the content grow taller than the sheet on small screens.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(Dimens.spacingM))
        TextItem(R.string.shippingInfoSheetSubtitle0)
        Spacer(modifier = Modifier.height(Dimens.spacingXxxs))
        TextItem(R.string.shippingInfoSheetSubtitle1)
        Spacer(modifier = Modifier.height(Dimens.spacingS))
        TypeTitleText(R.string.shippingInfoSheetPickup)
        // The price is shown exactly as given, comma decimal included, with no number parsing or
        // locale formatting: "3,99" is displayed as "€ 3,99".
        DeliveryItem(
            price = "3,99",
            icon = ResourceIds.drawable.dhl_logo,
            packetTitle = R.string.shippingInfoSheetDHLProductTitle,
            packetSizeInfo = R.string.shippingInfoSheetDHLProductSubtitle,
        )
        // A divider follows every carrier row, including the last one before the closing line, so
        // each row has a rule underneath it.
        HzDivider(
            color = hzColors.borderLight,
        )
        TypeTitleText(R.string.shippingInfoSheetHomeDelivery)
        DeliveryItem(
            price = "4,10",
            icon = ResourceIds.drawable.logo_postnl,
            packetTitle = R.string.shippingInfoSheetPostNLSmallProductTitle,
            packetSizeInfo = R.string.shippingInfoSheetPostNLSmallProductSubtitle,
        )
        HzDivider(
            color = hzColors.borderLight,
        )
        DeliveryItem(
            price = "6,75",
            icon = ResourceIds.drawable.logo_postnl,
            packetTitle = R.string.shippingInfoSheetPostNLBigProductTitle,
            packetSizeInfo = R.string.shippingInfoSheetPostNLBigProductSubtitle,
        )
        HzDivider(
            color = hzColors.borderLight,
        )
        // Only the underlined link text inside this row reacts to taps; the rest of the row is not
        // clickable.
        CheckAllPricesText(onClick = onMoreInfoClick)
    }
}

@Composable
private fun CheckAllPricesText(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The same interaction source goes to clickable and to collectIsPressedAsState; if they used
    // separate instances, isPressed would never become true. Wrapping it in remember keeps one
    // instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A change in isPressed recomposes this function, so the colour switches while the finger is
    // down and switches back on release.
    val customColor = if (isPressed) {
        hzColors.signalActionActive
    } else {
        hzColors.signalActionDefault
    }
    Row(
        modifier = modifier
            .padding(Dimens.spacingS)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(R.string.shippingInfoSheetHeavyLoad),
            color = hzColors.textTertiary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        Text(
            text = stringResource(R.string.shippingInfoSheetAllPrices),
            modifier = Modifier
                .padding(start = Dimens.spacingXxxs)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
            color = customColor,
            textDecoration = TextDecoration.Underline,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}

@Composable
private fun DeliveryItem(
    price: String,
    @DrawableRes icon: Int,
    @StringRes packetTitle: Int,
    @StringRes packetSizeInfo: Int,
    modifier: Modifier = Modifier,
) {
    // Every price is built the same way, a euro sign and a space before the given text, so callers
    // pass the amount without a currency symbol.
    val priceText = "€ $price"
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingXxxs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(IconSizes.inlineIconSize),
        )
        // weight(1f) gives the title column all the width left over after the logo and the price,
        // so the price stays at the right edge and long titles wrap instead of pushing it off
        // screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Dimens.spacingXxs, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(packetTitle),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
            Text(
                text = stringResource(packetSizeInfo),
                color = hzColors.textTertiary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }
        Text(
            text = priceText,
            modifier = Modifier
                .padding(start = Dimens.spacingXxs),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLarge,
        )
    }
}

/**
 * Used only for the tooling preview; it passes a no-op callback, so tapping the link does nothing
 * there.
 */
@Preview(device = Devices.PIXEL_4, showBackground = true, showSystemUi = true)
@Composable
private fun Render() {
    BottomSheetScreen(onMoreInfoClick = {})
}

@Composable
private fun TextItem(@StringRes contentId: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = Dimens.spacingS),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null content description keeps screen readers from announcing the checkmark, so only
        // the text beside it is read.
        Icon(
            painter = painterResource(ResourceIds.drawable.ic_checkmark_circle),
            contentDescription = null, // decorative
            modifier = Modifier.size(IconSizes.inlineIconSize),
            tint = hzColors.signalPaidTagsDefault,
        )
        Text(
            text = stringResource(contentId),
            modifier = Modifier.padding(start = Dimens.spacingXxs),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}

@Composable
private fun TypeTitleText(@StringRes contentId: Int, modifier: Modifier = Modifier) {
    // The padding is chained after the caller's modifier, so anything the caller adds applies
    // outside this fixed inner padding.
    Text(
        text = stringResource(contentId),
        modifier = modifier.padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingXs),
        color = hzColors.textPrimary,
        style = ThemeTypographyStyles.typographyBodyRegularStrong,
    )
}
