/*
 * Renders a vertically scrollable list of shipping package options from a
 * CarrierOptionListUiModel. CarrierOptionListScreen walks packageItems in order and turns each
 * entry into one row. Package entries become PackageItem rows showing an icon, a title, a
 * dimension line and a price, while PackageSize entries become single TextItem lines. Rows appear
 * in the same order as the list in the model, and the screen's only state is its scroll position.
 */
package com.evtetec.android.feature.syi.shipping.carrieroption.packagelist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import unnamed.Dimens
import unnamed.IconSizes
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

@Composable
fun CarrierOptionListScreen(uiModel: CarrierOptionListUiModel) {
    // Remembered so the scroll offset survives recomposition when a new uiModel arrives.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier.verticalScroll(scrollState),
    ) {
        // A plain Column composes every item up front, not lazily, so all rows are built even when
        // off screen.
        uiModel.packageItems.forEach { item ->
            when (item) {
                is CarrierOptionListItem.Package -> {
                    PackageItem(
                        price = item.priceText,
                        iconUrl = item.iconUrl,
                        packetTitle = item.packageTypeText,
                        packetSizeInfo = item.packageDimensionText,
                    )
                }

                is CarrierOptionListItem.PackageSize -> {
                    TextItem(text = item.packageSizeText)
                }
            }
        }
    }
}

@Composable
private fun PackageItem(
    price: String,
    iconUrl: String,
    packetTitle: String,
    packetSizeInfo: String,
    modifier: Modifier = Modifier,
) {
    // heightIn keeps each package row at least 80dp tall when its text is short, while longer
    // content can still make the row taller.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingXxxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Sets up a Coil request with an SVG decoder so SVG icon URLs can be drawn, and shows the
        // placeholder drawable until the icon has loaded.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(iconUrl)
            .decoderFactory(SvgDecoder.Factory())
            .placeholder(ResourceIds.DrawableIds.ad_removed_placeholder)
            .build()

        HzAsyncImage(
            model = request,
            contentDescription = "",
            modifier = Modifier.size(IconSizes.inlineIconSize),
        )

        // weight(1f) gives the text column all width left over after the icon and the price, which
        // keeps the price at the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Dimens.spacingXxs),
        ) {
            Text(
                text = packetTitle,
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )

            Text(
                text = packetSizeInfo,
                color = hzColors.textTertiary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }

        Text(
            text = price,
            modifier = Modifier.padding(start = Dimens.spacingXxs),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLarge,
        )
    }
}

@Preview(device = "id:pixel_4", showBackground = true, showSystemUi = true)
@Composable
private fun Render() {
    CarrierOptionListScreen(CarrierOptionListUiModel.EMPTY)
}

@Composable
private fun TextItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after the caller's modifier, so it is added inside whatever the caller
    // passed.
    Text(
        text = text,
        modifier = modifier.padding(
            horizontal = Dimens.spacingS,
            vertical = Dimens.spacingXs,
        ),
        color = hzColors.textPrimary,
        style = ThemeTypographyStyles.typographyBodyRegularStrong,
    )
}
