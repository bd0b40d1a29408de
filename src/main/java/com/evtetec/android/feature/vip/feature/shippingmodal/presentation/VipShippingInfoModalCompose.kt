/*
 * Draws a scrollable shipping-info list from a list of SellerProfileEditState values. InfoModal
 * walks the list by index and picks one row composable per subtype: bullet lines with check icons,
 * a section title with an optional badge, a carrier option with prices, or an inset divider. Any
 * other subtype renders nothing. Every row takes its spacing from Dimens and its colours from
 * hzColors. LoadingItem is a separate full-size spinner that InfoModal does not use, and Preview
 * feeds it a sample list mixing the rendered subtypes.
 */
package com.evtetec.android.feature.vip.feature.shippingmodal.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.FeedbackBadge
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.Dimens as IconSizes
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

/**
 * Stacks one checkmark row per string between a larger top gap (spacingM) and a smaller bottom gap
 * (spacingS); with an empty list only the two spacers are drawn.
 */
@Composable
fun BulletPointsItem(lines: List<String>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier.height(Dimens.spacingM),
        )

        // Lines keep their list order, and a string containing a newline wraps inside its own
        // TextItem rather than making a new bullet.
        lines.forEach { line ->
            TextItem(text = line)
        }

        Spacer(
            modifier = Modifier.height(Dimens.spacingS),
        )
    }
}

/**
 * List order is display order. Because items are addressed by count and index, Compose keys each
 * row by position, so inserting or removing an entry recomposes every row after it.
 */
@Composable
fun InfoModal(items: List<SellerProfileEditState>, modifier: Modifier = Modifier) {
    LazyColumn(modifier = modifier) {
        // LazyColumn composes only the visible indices, so each row is built on demand when
        // scrolled into view.
        items(items.size) { index ->
            when (val item = items[index]) {
                is SellerProfileEditState.InstallPrompt -> {
                    BulletPointsItem(item.lines)
                }

                is SellerProfileEditState.ShippingTypeItem -> {
                    // campaignLabel may be null here; ShippingTypeTitle replaces a null label with
                    // an empty string only when the badge is shown.
                    ShippingTypeTitle(
                        text = item.text,
                        shouldShowPromotionView = item.shouldShowPromotionView,
                        campaignLabel = item.campaignLabel,
                    )
                }

                is SellerProfileEditState.StartFlow -> {
                    // The state's subTitle is passed as subtitle; price is the only value
                    // ShippingOption always draws.
                    ShippingOption(
                        icon = item.carrierIcon,
                        price = item.price,
                        strikethroughPrice = item.strikethroughPrice,
                        title = item.title,
                        subtitle = item.subTitle,
                    )
                }

                is SellerProfileEditState.Later -> {
                    // Later draws no content of its own, only a light border line inset by
                    // spacingS on both sides.
                    HzDivider(
                        modifier = Modifier.padding(
                            horizontal = Dimens.spacingS,
                            vertical = Dimens.spacingXxs,
                        ),
                        color = hzColors.borderLight,
                    )
                }

                else -> Unit
            }
        }
    }
}

/**
 * The indicator is stretched to fill the width and height, padded, and then wrapContentSize
 * shrinks it back to its natural size centred in that area; without the last step the spinner
 * would be stretched to the full box.
 */
@Composable
fun LoadingItem(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(Dimens.spacingS)
            .wrapContentSize(Alignment.Center),
        color = hzColors.signalActionDefault,
    )
}

/**
 * Each subtype InfoModal draws appears at least once, and ShippingTypeItem is shown both with a
 * badge label and with the promotion flag off.
 */
@Composable
@Preview(device = "id:pixel_4", showBackground = true, showSystemUi = true)
private fun Preview() {
    InfoModal(
        listOf(
            SellerProfileEditState.InstallPrompt(
                listOf(
                    "Kies de bezorgdienst die past bij jouw deal.",
                    "Na betaling volg je het hele bezorgproces met \ntrack & trace in Berichten.",
                ),
            ),
            SellerProfileEditState.ShippingTypeItem("Thuis laten bezorgen", true, "Actieprijs t/m 31 augustus"),
            SellerProfileEditState.StartFlow(
                ResourceIds.DrawableIds.dhl_logo,
                "Brievenbuspakje 0 - 2 kg",
                "max. 38 x 26.5 x 3.2 cm",
                "€ 2,49",
                "€ 3,95",
            ),
            SellerProfileEditState.StartFlow(
                ResourceIds.DrawableIds.logo_postnl_small,
                "Brievenbuspakje 0 - 2 kg",
                "max. 38 x 26.5 x 3.2 cm",
                "€ 4,15",
            ),
            SellerProfileEditState.Later,
            SellerProfileEditState.ShippingTypeItem("Stuur naar afhaalpunt", false),
            SellerProfileEditState.StartFlow(
                ResourceIds.DrawableIds.dhl_logo,
                "Brievenbuspakje 0 - 2 kg",
                "max. 38 x 26.5 x 3.2 cm",
                "€ 4,15",
            ),
        ),
    )
}

/**
 * The Box always takes inlineIconSize even when carrierIcon is null, so titles in option rows with
 * and without a logo line up in the same column.
 */
@Composable
private fun ShippingCarrierIcon(
    carrierIcon: Int?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(IconSizes.inlineIconSize),
        contentAlignment = Alignment.Center,
    ) {
        if (carrierIcon != null) {
            // The logo is fixed at 19.dp and centred in the Box, with no content description.
            Image(
                painter = painterResource(carrierIcon),
                contentDescription = null,
                modifier = Modifier.size(19.dp),
            )
        }
    }
}

/**
 * A horizontal row of carrier icon, title/subtitle column, optional struck-through price and
 * current price. The column has weight 1f, so it takes the leftover width and pushes both prices
 * to the end edge. heightIn keeps the row at least 60.dp tall even when title and subtitle are
 * both empty.
 */
@Composable
private fun ShippingOption(
    icon: Int?,
    price: String,
    strikethroughPrice: String?,
    title: String?,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingXxxs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Carrier Icon
        ShippingCarrierIcon(carrierIcon = icon)

        // Title and Subtitle
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Dimens.spacingXxs),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title and subtitle are each skipped when null or empty; with both skipped the column
            // is empty but still takes its weighted width.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = hzColors.textTertiary,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }
        }
        // Price
        if (!strikethroughPrice.isNullOrEmpty()) {
            // The old price is drawn only when non-empty, before the current price, in the same
            // colour and large style but with line-through added.
            Text(
                modifier = Modifier.padding(start = Dimens.spacingS),
                text = strikethroughPrice,
                color = hzColors.textSecondary,
                style = ThemeTypographyStyles.typographyBodyLarge.copy(
                    textDecoration = TextDecoration.LineThrough,
                ),
            )
        }
        // The current price is always drawn, even when it is an empty string.
        Text(
            modifier = Modifier.padding(start = Dimens.spacingXs),
            text = price,
            color = hzColors.textSecondary,
            style = ThemeTypographyStyles.typographyBodyLarge,
        )
    }
}

/**
 * Bold section heading with an optional FeedbackBadge after it; the row is padded but not
 * stretched to full width.
 */
@Composable
private fun ShippingTypeTitle(
    text: String,
    shouldShowPromotionView: Boolean,
    campaignLabel: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = Dimens.spacingS,
                vertical = Dimens.spacingXs,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegularStrong,
        )
        // The badge depends only on the flag, not on the label: a true flag with a null label
        // still draws a badge with empty text.
        if (shouldShowPromotionView) {
            Spacer(Modifier.width(Dimens.spacingXs))
            FeedbackBadge(campaignLabel.orEmpty())
        }
    }
}

/**
 * One bullet line: a tinted checkmark icon at inlineIconSize, then the text after a spacingXxs
 * gap, both vertically centred.
 */
@Composable
private fun TextItem(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(
            horizontal = Dimens.spacingS,
            vertical = Dimens.spacingXxxs,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(ResourceIds.DrawableIds.ic_checkmark_circle),
            contentDescription = null,
            modifier = Modifier.size(IconSizes.inlineIconSize),
            tint = hzColors.signalPaidTagsDefault,
        )
        Text(
            modifier = Modifier.padding(
                start = Dimens.spacingXxs,
            ),
            text = text,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}
