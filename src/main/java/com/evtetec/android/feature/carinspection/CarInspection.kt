/*
 * Renders a full-screen car inspection panel in Jetpack Compose: a header with a close action, a
 * scrolling body and a call-to-action button pinned to the bottom. CarInspection is the entry
 * point and passes the UriHandler, view model and source down to the body content. Apart from the
 * close action, each tap handler here first reports the tap through a callback or the view model
 * and then opens an external page through that handler. FirstSection, SecondSection and
 * ThirdSection are the body blocks. They are built from CarInspectionDescriptionItem rows and the
 * styled link text that getExampleTextWithUrl produces.
 */
package com.evtetec.android.feature.carinspection

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.HzColors
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import unnamed.CarInspectionBannerViewModel
import unnamed.ColorIds
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

/**
 * Tag under which getExampleTextWithUrl stores the report link annotation.
 */
private const val URL_TAG = "tag_url"
/**
 * Page opened by both example-report tap handlers and also stored as the annotation value, so the
 * link text and the click handlers point at the same target.
 */
private const val REPORT_URL = "https://www.occasionkeuringnederland.nl/keuringsrapport/"

/**
 * Lays the screen out as two stacked columns: the upper one takes the height left over by the
 * button area, so the button stays at the bottom while only the list scrolls. uriHandler defaults
 * to the composition's handler, and source defaults to VIP and is forwarded both to the list
 * content and to the view model calls.
 */
@Composable
fun CarInspection(
    viewModel: CarInspectionBannerViewModel,
    uriHandler: UriHandler = LocalUriHandler.current,
    source: CarInspectionSource = CarInspectionSource.VIP,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
    ) {
        // weight(1f) makes this column take whatever height the bottom column leaves, which keeps
        // the button area at the bottom edge.
        Column(modifier = Modifier.padding(bottom = Dimens.spacingXxxs).weight(1f)) {
            Header(close = { onClose() })

            // Scrollable content
            LazyColumn(
                modifier = Modifier
                    .padding(start = Dimens.spacingS, top = Dimens.spacingS, end = Dimens.spacingS)
                    .weight(1f),
            ) {
                // The whole body is a single lazy item whose content is built from the handler,
                // view model and source, so the list scrolls it as one block rather than as
                // separate rows.
                item(content = CarInspectionItemContent(uriHandler, viewModel, source))
            }
        }

        // Sticky bottom button
        Column(
            modifier = Modifier
                .padding(bottom = Dimens.spacingXs),
        ) {
            // A 1.dp-high, full-width strip in the light border colour serves as the divider above
            // the button.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(hzColors.borderLight),
            )

            Spacer(Modifier.height(Dimens.spacingXs))

            // background comes before padding, so the white fill spans the full width, including
            // the horizontal padding around the button.
            HzButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = Dimens.spacingS),
                text = stringResource(ResourceIds.StringIds.carInspectionCtaButtonText),
            ) {
                // The view model hears about the tap, with the source, before the page opens, and
                // the URL is requested from getCtaUrl with that same source.
                viewModel.onCtaButtonClick(source)
                uriHandler.openUri(viewModel.getCtaUrl(source))
            }
        }
    }
}

/**
 * One icon-and-text row: the title is always shown, and below it there is either plain description
 * text or a clickable annotated string. description wins whenever it is non-null, and its default
 * value is non-null, so a caller that wants the link must pass description = null, as FirstSection
 * does for its second row.
 */
@Composable
private fun CarInspectionDescriptionItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int = ResourceIds.DrawableIds.arrow_tailed_right,
    title: String = "title",
    description: String? = "",
    annotatedString: AnnotatedString? = null,
    uriHandler: UriHandler = LocalUriHandler.current,
    onExampleReportClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 32.dp size includes the end padding, so the drawn icon is smaller by spacingXxs, and
        // that padding also separates it from the text.
        Icon(
            painter = painterResource(iconId),
            contentDescription = "",
            modifier = Modifier.size(32.dp).padding(end = Dimens.spacingXxs),
            tint = hzColors.signalActionDefault,
        )
        Column {
            Text(
                text = title,
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )
            // description?.let returns Unit when description is non-null, so the elvis branch runs
            // only when description is null; if annotatedString is also null, nothing is drawn
            // under the title.
            description?.let {
                Text(
                    modifier = Modifier
                        .padding(top = Dimens.spacingXxxs),
                    text = description,
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            } ?: annotatedString?.let {
                // The click offset is not checked, so a tap anywhere in this text reports the
                // example-report click and then opens REPORT_URL, not only a tap on the link part.
                ClickableText(
                    modifier = Modifier
                        .padding(top = Dimens.spacingXxxs),
                    text = it,
                ) {
                    onExampleReportClick()
                    uriHandler.openUri(REPORT_URL)
                }
            }
        }
    }
}

/**
 * Centres a fixed 137 by 130 dp illustration in a full-width box; Crop scales the image to cover
 * that area and cuts off any overflow.
 */
@Composable
internal fun CarInspectionImage() {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Center) on the image overrides the box's TopStart content alignment.
        Image(
            painter = painterResource(ResourceIds.DrawableIds.car_inspection_image),
            contentDescription = "",
            modifier = Modifier
                .padding(Dimens.spacingM)
                .align(Alignment.Center)
                .width(137.dp)
                .height(130.dp),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Four description rows with spacingS above each; the last row also has spacingS below, so the
 * closing divider does not touch it. All rows receive uriHandler and onExampleReportClick, but
 * only the second row can fire them, because it alone shows an annotated string.
 */
@Composable
internal fun FirstSection(uriHandler: UriHandler, onExampleReportClick: () -> Unit) {
    Column {
        CarInspectionDescriptionItem(
            modifier = Modifier
                .padding(top = Dimens.spacingS),
            iconId = ColorIds.IconIds.car_body,
            title = stringResource(ResourceIds.StringIds.carInspectionItem1Title),
            description = stringResource(ResourceIds.StringIds.carInspectionItem1Description),
            uriHandler = uriHandler,
            onExampleReportClick = onExampleReportClick,
        )
        // description = null is required here so the annotated link text is shown; false tells
        // getExampleTextWithUrl to add no brackets around the link.
        CarInspectionDescriptionItem(
            modifier = Modifier
                .padding(top = Dimens.spacingS),
            iconId = ColorIds.IconIds.car_history,
            title = stringResource(ResourceIds.StringIds.carInspectionItem2Title),
            description = null,
            annotatedString = getExampleTextWithUrl(
                stringResource(ResourceIds.StringIds.carInspectionItem2Description), false,
            ),
            uriHandler = uriHandler,
            onExampleReportClick = onExampleReportClick,
        )
        CarInspectionDescriptionItem(
            modifier = Modifier
                .padding(top = Dimens.spacingS),
            iconId = ColorIds.IconIds.euros,
            title = stringResource(ResourceIds.StringIds.carInspectionItem3Title),
            description = stringResource(ResourceIds.StringIds.carInspectionItem3Description),
            uriHandler = uriHandler,
            onExampleReportClick = onExampleReportClick,
        )
        CarInspectionDescriptionItem(
            modifier = Modifier
                .padding(vertical = Dimens.spacingS),
            iconId = ColorIds.IconIds.location,
            title = stringResource(ResourceIds.StringIds.carInspectionItem4Title),
            description = stringResource(ResourceIds.StringIds.carInspectionItem4Description),
            uriHandler = uriHandler,
            onExampleReportClick = onExampleReportClick,
        )

        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(hzColors.borderLight),
        )
    }
}

/**
 * Top bar with a tappable close label and the dialog title side by side, followed by a divider.
 */
@Composable
private fun Header(close: () -> Unit) {
    Column {
        // The 56.dp height includes spacingS padding on every side.
        Row(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .padding(Dimens.spacingS),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weights 0.5 and 1 split the row width in a 1:2 ratio, so the close label gets a
            // third and the title two thirds; only the label is clickable.
            Text(
                modifier = Modifier
                    .weight(0.5f)
                    .clickable { close.invoke() },
                text = stringResource(ResourceIds.StringIds.close),
                color = hzColors.signalActionDefault,
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )
            Text(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(ResourceIds.StringIds.carInspectionDialogTitle),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyTitle5,
            )
        }
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(hzColors.borderLight),
        )
    }
}

/**
 * A heading, three plain text lines and a final line with the example-report link, closed by a
 * divider. The hzColors parameter shadows the theme's hzColors import, so colours in this body
 * come from the caller, while getExampleTextWithUrl still reads the theme value.
 */
@Composable
internal fun SecondSection(hzColors: HzColors, uriHandler: UriHandler, onExampleReportClick: () -> Unit) {
    Column() {
        Text(
            modifier = Modifier
                .padding(top = Dimens.spacingS, end = Dimens.spacingS, bottom = Dimens.spacingXxs),
            text = stringResource(ResourceIds.StringIds.carInspectionSection2Title),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
        )
        Text(
            modifier = Modifier.padding(top = Dimens.spacingXs, end = Dimens.spacingS),
            text = stringResource(ResourceIds.StringIds.carInspectionSection2Item1),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        Text(
            modifier = Modifier.padding(top = Dimens.spacingXs, end = Dimens.spacingS),
            text = stringResource(ResourceIds.StringIds.carInspectionSection2Item2),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        Text(
            modifier = Modifier.padding(top = Dimens.spacingXs, end = Dimens.spacingS),
            text = stringResource(ResourceIds.StringIds.carInspectionSection2Item3),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        // true asks getExampleTextWithUrl to wrap the link in brackets; the tap position is not
        // checked, so a tap anywhere on this line reports the click and opens REPORT_URL.
        ClickableText(
            modifier = Modifier.padding(
                top = Dimens.spacingXs,
                end = Dimens.spacingS,
                bottom = Dimens.spacingM,
            ),
            style = ThemeTypographyStyles.typographyBodyRegular,
            text = getExampleTextWithUrl(
                stringResource(ResourceIds.StringIds.carInspectionSection2Item4), true,
            ),
            onClick = {
                onExampleReportClick()
                uriHandler.openUri(REPORT_URL)
            },
        )

        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(hzColors.borderLight),
        )
    }
}

/**
 * One 24.dp rating star with a fixed tint that does not follow the theme colours.
 */
@Composable
private fun Star() {
    Icon(
        painter = painterResource(ColorIds.IconIds.star_filled_action_bar),
        contentDescription = "",
        modifier = Modifier
            .size(24.dp),
        tint = Color(0xFFFFCC00),
    )
}

/**
 * Company block with a heading, a row of stars with a fixed rating text and a reviews label, and a
 * link row that opens a review page.
 */
@Composable
internal fun ThirdSection(uriHandler: UriHandler, hzColors: HzColors, onSeeReviewsClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(top = Dimens.spacingM),
    ) {
        Text(
            modifier = Modifier.padding(bottom = Dimens.spacingXxs),
            text = stringResource(ResourceIds.StringIds.carInspectionCompanyTitle),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Five stars are always drawn; the count is not derived from the rating text beside
            // them.
            Star()
            Star()
            Star()
            Star()
            Star()
            // The rating figure is a literal, read neither from a resource nor from the view
            // model.
            Text(
                modifier = Modifier
                    .padding(start = Dimens.spacingXxs),
                text = "4.8 · ",
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )
            Text(
                text = stringResource(ResourceIds.StringIds.carInspectionGoogleReviews),
                color = hzColors.textSecondary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding comes before clickable, so the vertical padding lies outside the touch area;
            // the external-link icon next to this text has no click handler.
            Text(
                modifier = Modifier
                    .padding(
                        vertical = Dimens.spacingXs,
                    )
                    .clickable {
                        // onSeeReviewsClick runs before the page opens.
                        onSeeReviewsClick()
                        uriHandler.openUri("https://www.occasionkeuringnederland.nl/review/")
                    },
                text = stringResource(ResourceIds.StringIds.carInspectionReadReviews),
                color = hzColors.signalActionDefault,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
            Icon(
                painter = painterResource(ColorIds.IconIds.external_link),
                contentDescription = "",
                tint = hzColors.signalActionDefault,
            )
        }
    }
}

@Composable
private fun getExampleTextWithUrl(
    text: String,
    addTrailingBrackets: Boolean,
): AnnotatedString {
    val baseStyle = SpanStyle(
        color = hzColors.textPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
    )

    return buildAnnotatedString {
        withStyle(baseStyle) {
            append(text)
            if (addTrailingBrackets) {
                // The opening bracket stays in the base style, before the annotated range starts.
                append(" (")
            }
        }

        pushStringAnnotation(
            tag = URL_TAG,
            annotation = REPORT_URL,
        )

        withStyle(
            style = SpanStyle(
                color = hzColors.signalActionDefault,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif,
            ),
        ) {
            // The link text is always the same string resource, whatever text the caller passes.
            append(stringResource(ResourceIds.StringIds.carInspectionItem2Example))
        }

        // With brackets off this block appends nothing, so the annotation covers just the link
        // text.
        withStyle(baseStyle) {
            if (addTrailingBrackets) {
                append(").")
            }
        }

        // Closes the annotation opened by pushStringAnnotation; each withStyle block closes its
        // own span, so this is the only explicit pop needed.
        pop()
    }
}
