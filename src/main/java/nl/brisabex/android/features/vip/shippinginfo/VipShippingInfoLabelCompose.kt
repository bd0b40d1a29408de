/*
 * Renders a list of shipping-option rows, each with a carrier icon, a line of label and price
 * text, an optional promo badge and, for clickable rows, an info icon. AugmentedLabels reads the
 * model list from a VipShippingLabel and emits one InfoLabel row per entry. InfoLabel decides from
 * shouldShowMoreInfo whether the row is clickable and what colour it uses, then hands the text
 * work to LabelContent, which joins all carrier service labels into one AnnotatedString. The
 * preview functions pass fixed models through ReviewLabelScenario to show each layout state,
 * including narrow widths.
 */
package nl.brisabex.android.features.vip.shippinginfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.datamodel.vip.CarrierServiceLabel
import com.evtetec.android.core.datamodel.vip.ShippingInfoLabelModel
import com.evtetec.android.core.datamodel.vip.VipShippingLabel
import com.evtetec.android.core.designsystem.compose.FeedbackBadge
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.ColorIds
import androidx.compose.ui.graphics.ColorFilter
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ThemeTypographyStyles
import unnamed.CarrierIconMapper
import androidx.compose.ui.res.painterResource

/**
 * Emits nothing at all, not even padding, when augmentedLabels is null; an empty list still
 * produces an empty padded column. The same onClick lambda is given to every row, so a tap does
 * not tell the caller which row was pressed.
 */
@Composable
fun AugmentedLabels(
    labelInfo: VipShippingLabel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val mockLabels = labelInfo.augmentedLabels
    // Checking a local val lets Kotlin smart-cast the list to non-null inside the branch.
    if (mockLabels != null) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingXxxs, bottom = Dimens.spacingXxxxs),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows keep the list order and are separated by the 4.dp spacedBy gap rather than by
            // padding on each row.
            mockLabels.forEach { label -> InfoLabel(model = label, onClick = onClick) }
        }
    }
}

/**
 * Builds one row. Clickability, text colour and the info icon all follow shouldShowMoreInfo, so a
 * row either has all three interactive traits or none of them.
 */
@Composable
private fun InfoLabel(model: ShippingInfoLabelModel, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // remember keeps one mapper per call site across recompositions instead of creating one on
    // every recomposition.
    val carrierIconMapper = remember { CarrierIconMapper() }
    // The same source is given to clickable and read by collectIsPressedAsState; it only reports
    // presses while the clickable modifier is attached, so isPressed stays false on non-clickable
    // rows.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading this delegated State makes the row recompose when a press starts or ends, which
    // swaps the text colour.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Clickable rows use the action colours, switching to the active one while pressed; other rows
    // use the primary text colour. The result is passed to both the text and the info icon so they
    // change tint together.
    val textColor = when (model.shouldShowMoreInfo) {
        true -> {
            if (isPressed) {
                hzColors.signalActionActive
            } else {
                hzColors.signalActionDefault
            }
        }

        false -> hzColors.textPrimary
    }

    Row(
        modifier = modifier
            .then(
                if (model.shouldShowMoreInfo) {
                    // indication = null removes the ripple, so the colour change above is the only
                    // press feedback.
                    Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                } else {
                    // An empty Modifier leaves the chain unchanged for rows that are not
                    // clickable.
                    Modifier
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A fresh Modifier is passed here rather than the row's modifier, so the caller's modifier
        // is applied only once, on the Row. carrierId may be null and is resolved inside
        // ShippingInfoLabelIcon.
        ShippingInfoLabelIcon(carrierIconMapper = carrierIconMapper, carrierIcon = model.carrierId, modifier = Modifier)

        val labels = model.labels
        // weight(1f, fill = false) lets the text take at most the space left after the icons and
        // badge and wrap inside it, without stretching to fill the row. This keeps the badge and
        // info icon visible on narrow widths such as the 200dp previews.
        LabelContent(
            labels = labels,
            isClickable = model.shouldShowMoreInfo,
            color = textColor,
            hasPromotionBadge = model.hasPromotionBadge(),
            modifier = Modifier.weight(weight = 1f, fill = false),
        )

        // The badge is shown only when promoText is non-null and non-empty.
        model.promoText?.takeIf { it.isNotEmpty() }?.let { promoText ->
            FeedbackBadge(
                text = promoText,
                modifier = Modifier.padding(horizontal = Dimens.spacingXxxs),
            )
        }

        // The info icon gets the same colour as the text, so it also turns active while the row is
        // pressed.
        if (model.shouldShowMoreInfo) {
            MoreInfoIcon(color = textColor)
        }
    }
}

/**
 * Joins every CarrierServiceLabel, in order, into one styled string of label, optional
 * struck-through price and current price. A null or empty list yields an empty string, but the
 * Text is still emitted with its start padding.
 */
@Composable
fun LabelContent(
    labels: List<CarrierServiceLabel>?,
    isClickable: Boolean,
    color: Color,
    hasPromotionBadge: Boolean,
    modifier: Modifier = Modifier,
) {
    val annotatedString: AnnotatedString = buildAnnotatedString {
        // The index is needed only to spot the last label, which gets no trailing space.
        labels?.forEachIndexed { index, carrierServices: CarrierServiceLabel ->
            // With a campaign price, the regular price is shown struck through before it.
            val (initialPriceText, campaignPriceText) =
                when (carrierServices.campaignPrice.isNullOrEmpty().not()) {
                    // Example: price "€ 3,99" and campaignPrice "€ 2,49" give the pair ("€ 3,99",
                    // "€ 2,49"), so "€ 3,99" is struck through and "€ 2,49" follows it.
                    true -> carrierServices.price to carrierServices.campaignPrice
                    // With a null or empty campaign price, the regular price moves into the second
                    // slot, so it gets the emphasis style and the last-item spacing rule, and no
                    // struck-through text is written.
                    false -> null to carrierServices.price
                }

            // The label text is skipped when null or empty; otherwise it is followed by a space
            // that separates it from the price.
            carrierServices.label?.takeIf { it.isNotEmpty() }?.let {
                append("$it ")
            }

            initialPriceText?.takeIf { it.isNotEmpty() }?.let {
                // The strikethrough span comes from the regular body style turned into a
                // SpanStyle, and it always ends with a space before the current price.
                withStyle(
                    style = ThemeTypographyStyles.typographyBodyRegular
                        .copy(textDecoration = TextDecoration.LineThrough)
                        .toSpanStyle(),
                ) {
                    append("$it ")
                }
            }

            campaignPriceText?.takeIf { it.isNotEmpty() }?.let {
                // Order matters here: a promotion badge wins and gives the strong style; otherwise
                // clickable rows get the regular weight and all other rows the strong weight. So
                // the price is emphasised on plain rows and on promoted rows, but not on clickable
                // rows without a badge.
                withStyle(
                    style = when {
                        hasPromotionBadge -> ThemeTypographyStyles.typographyBodyRegularStrong
                        isClickable -> ThemeTypographyStyles.typographyBodyRegular
                        else -> ThemeTypographyStyles.typographyBodyRegularStrong
                    }.toSpanStyle(),
                ) {
                    // Only the final label's price ends without a space. Example: ("Afhaalpunt
                    // voor", "€ 3,99") and ("of thuis voor", "€ 5,95") become "Afhaalpunt voor €
                    // 3,99 of thuis voor € 5,95".
                    if (index == labels.lastIndex) {
                        append(it)
                    } else {
                        append("$it ")
                    }
                }
            }
        }
    }

    // The colour applies to the whole string; spans only change weight and decoration on top of
    // the regular body style.
    Text(
        text = annotatedString,
        modifier = modifier.padding(start = Dimens.spacingXxxxs),
        color = color,
        style = ThemeTypographyStyles.typographyBodyRegular,
    )
}

/**
 * Shows the info drawable at inline icon size, tinted with the given colour. contentDescription is
 * null, so accessibility services treat it as decorative.
 */
@Composable
fun MoreInfoIcon(color: Color, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = ColorIds.drawable.info),
        contentDescription = null,
        modifier = modifier.size(Dimens.inlineIconSize),
        colorFilter = ColorFilter.tint(color = color),
    )
}

/**
 * Wraps the sample models in a VipShippingLabel that has only augmentedLabels set, and relies on
 * AugmentedLabels' default no-op click handler.
 */
@Composable
private fun ReviewLabelScenario(labels: List<ShippingInfoLabelModel>) {
    AugmentedLabels(
        labelInfo = VipShippingLabel(
            augmentedLabels = labels,
        ),
    )
}

/**
 * The mapper is called with the raw carrier string. When it returns a drawable, that image is
 * drawn at 18.dp and centred inside an inline-size box, so the row takes the same space as the
 * fallback. When it returns null, the delivery drawable fills the inline size directly.
 */
@Composable
private fun ShippingInfoLabelIcon(
    carrierIconMapper: CarrierIconMapper,
    carrierIcon: String?,
    modifier: Modifier = Modifier,
) {
    val icon = carrierIconMapper(carrierIcon)
    if (icon != null) {
        Box(modifier = modifier.size(Dimens.inlineIconSize), contentAlignment = Alignment.Center) {
            Image(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(18.dp))
        }
    } else {
        Image(
            painter = painterResource(id = ColorIds.drawable.delivery),
            contentDescription = null,
            modifier = modifier.size(Dimens.inlineIconSize),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState1() {
    // These carrier strings are given as carrierId and resolved by CarrierIconMapper.
    val dhlCarrierValue = "dhl-nl"
    val postNLCarrierValue = "postnl"
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Verzenden via DHL vanaf", price = "€ 3,99"),
                ),
            ),
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Verzenden via PostNL vanaf", price = "€ 6,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState10And12() {
    val postNLCarrierValue = "postnl"
    // A single row with shouldShowMoreInfo unset, so the row's interactivity and price weight
    // follow the model's default value.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd via PostNL voor", price = "€ 6,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState14() {
    // Only labels is set, so every other model field, including carrierId, keeps its constructor
    // default.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd via PostNL voor", price = "€ 6,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState1DhlCampaign() {
    val dhlCarrierValue = "dhl-nl"
    val postNLCarrierValue = "postnl"
    // Only the first row carries promoText, so the badge appears between its text and its info
    // icon.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                promoText = "Actie!",
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Verzenden via DHL vanaf", price = "€ 2,49"),
                ),
            ),
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Verzenden via PostNL vanaf", price = "€ 6,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState2() {
    val dhlCarrierValue = "dhl-nl"
    val postNLCarrierValue = "postnl"
    // Two rows with no interactive flags set, each showing one label and price.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd via DHL voor", price = "€ 3,99"),
                ),
            ),
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd via PostNL voor", price = "€ 4,15"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState3And4() {
    val dhlCarrierValue = "dhl-nl"
    val postNLCarrierValue = "postnl"
    // The first model holds two labels, which LabelContent joins into one line as traced in its
    // spacing comment.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Afhaalpunt voor", price = "€ 3,99"),
                    CarrierServiceLabel(label = "of thuis voor", price = "€ 5,95"),
                ),
            ),
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd voor", price = "€ 6,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true, widthDp = 200)
@Composable
private fun ShippingInfoState3And4SmallDevices() {
    val dhlCarrierValue = "dhl-nl"
    val postNLCarrierValue = "postnl"

    // The same data as ShippingInfoState3And4 at 200dp, showing how the weighted text wraps in a
    // narrow row.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Afhaalpunt voor", price = "€ 3,99"),
                    CarrierServiceLabel(label = "of thuis voor", price = "€ 5,95"),
                ),
            ),
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd voor", price = "€ 6,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState5() {
    val dhlCarrierValue = "dhl-nl"
    // A single clickable row, so its text uses the action colour and it shows the info icon.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Verzenden via DHL vanaf", price = "€ 3,99"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true, widthDp = 260)
@Composable
private fun ShippingInfoState5Promotion() {
    val dhlCarrierValue = "dhl-nl"
    // Same model as ShippingInfoState5; only the 260dp preview width differs.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Verzenden via DHL vanaf", price = "€ 3,99"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true, widthDp = 200)
@Composable
private fun ShippingInfoState5SmallDevices() {
    val dhlCarrierValue = "dhl-nl"
    // A clickable row at 200dp, which checks that the info icon stays visible while the text
    // wraps.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Verzenden via DHL vanaf", price = "€ 3,99"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState6() {
    val postNLCarrierValue = "postnl"
    // A single clickable PostNL row with one "vanaf" price.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                shouldShowMoreInfo = true,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd via PostNL vanaf", price = "€ 6,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState7() {
    val dhlCarrierValue = "dhl-nl"
    // A single DHL row with the interactive flags left at their defaults.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd via DHL voor", price = "€ 3,95"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState8() {
    val postNLCarrierValue = "postnl"
    // A single PostNL row with the interactive flags left at their defaults.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = postNLCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Thuisbezorgd via PostNL voor", price = "€ 4,15"),
                ),
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun ShippingInfoState9And11() {
    val dhlCarrierValue = "dhl-nl"
    // One DHL model with two labels and no info flag, so both prices are joined on a single line
    // under one icon.
    ReviewLabelScenario(
        labels = listOf(
            ShippingInfoLabelModel(
                carrierId = dhlCarrierValue,
                labels = listOf(
                    CarrierServiceLabel(label = "Afhaalpunt voor", price = "€ 3,99"),
                    CarrierServiceLabel(label = "of thuis voor", price = "€ 5,95"),
                ),
            ),
        ),
    )
}
