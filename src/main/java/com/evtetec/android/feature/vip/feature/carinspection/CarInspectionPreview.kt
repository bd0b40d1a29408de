/*
 * Renders a white car-inspection promotion card with a title, three icon-and-text rows, a partly
 * bold sentence and a secondary button. The public composable lays these out and passes each row
 * to the private row composable, which shows either plain text or a tappable annotated string.
 * Only the second row gets the annotated string built by the report helper, so only that row can
 * open a link. Two callbacks supplied by the caller carry tracking: the report callback fires just
 * before the link opens, and the more-info callback fires before the inspection activity starts.
 */
package com.evtetec.android.feature.vip.feature.carinspection

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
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
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import unnamed.CommonResources.DrawableIds
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.OpenCarInspection
import unnamed.R
import unnamed.ThemeTypographyStyles

/**
 * The annotation pushed in getReportAnnotatedString and the lookup in the row's click handler must
 * use this same tag, or taps will never find a link.
 */
private const val URL_TAG = "URL"

/**
 * One row: a tinted icon followed by text. A non-null annotatedString always takes precedence, and
 * title is then ignored. Otherwise title is shown as plain body text. trackReportExampleClick is
 * required for every row, but only the clickable branch ever calls it. uriHandler defaults to the
 * composition's handler, and a caller may pass a different one.
 */
@Composable
private fun CarInspectionDescriptionItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int = DrawableIds.arrow_tailed_right,
    title: String = "description",
    annotatedString: AnnotatedString? = null,
    uriHandler: UriHandler = LocalUriHandler.current,
    trackReportExampleClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The equal min and max bounds pin the icon to a 24dp square. The end padding is applied
        // inside that square, so it shrinks the drawn image rather than widening the row.
        Image(
            painter = painterResource(iconId),
            contentDescription = "",
            modifier = Modifier
                .widthIn(min = 24.dp, max = 24.dp)
                .heightIn(min = 24.dp, max = 24.dp)
                .padding(start = 0.dp, top = 0.dp, end = Dimens.spacingXxs, bottom = 0.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                color = hzColors.signalActionDefault,
            ),
        )
        if (annotatedString != null) {
            ClickableText(
                text = annotatedString,
                onClick = { offset ->
                    // Open the link only when the tapped position carries a URL annotation
                    annotatedString.getStringAnnotations(
                        tag = URL_TAG,
                        start = offset,
                        end = offset,
                    ).firstOrNull()?.let {
                        // Tracking runs before openUri, so the click is recorded even if opening
                        // the link fails.
                        trackReportExampleClick()
                        // it.item is the annotation's value, the address pushed in
                        // getReportAnnotatedString, not the visible text.
                        uriHandler.openUri(it.item)
                    }
                },
            )
        } else {
            Text(
                text = title,
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }
    }
}

/**
 * Both tracking callbacks default to no-ops, so the card can be shown without any analytics
 * wiring.
 */
@Composable
fun CarInspectionPreview(
    trackMoreInfoClick: () -> Unit = {},
    trackReportExampleClick: () -> Unit = {},
) {
    // The context is read during composition so that the button's click lambda can start an
    // activity later.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
            .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weights 0.75 and 0.3 are shared out proportionally, so the text column gets about
        // 71% of the row and the image about 29%. For example, a 350dp row gives about 250dp and
        // 100dp.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Column(
                modifier = Modifier
                    .weight(0.75f)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.carInspectionPreviewTitle),
                    modifier = Modifier
                        .padding(start = 0.dp, top = Dimens.spacingS, end = 0.dp, bottom = 0.dp),
                    style = ThemeTypographyStyles.typographyBodyLargeStrong,
                )
                CarInspectionDescriptionItem(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = Dimens.spacingXs,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                    iconId = DrawableIds.car_body,
                    title = stringResource(id = R.string.carInspectionPreviewItem1),
                    trackReportExampleClick = trackReportExampleClick,
                )
                // This is the only row given an annotated string, so its title resource is never
                // displayed; the link text built by getReportAnnotatedString is shown instead.
                CarInspectionDescriptionItem(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = Dimens.spacingXxxs,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                    iconId = DrawableIds.car_history,
                    title = stringResource(id = R.string.carInspectionPreviewItem2),
                    annotatedString = getReportAnnotatedString(),
                    trackReportExampleClick = trackReportExampleClick,
                )
            }
            // Horizontally mirrored illustration
            Image(
                painter = painterResource(DrawableIds.car_inspection_image),
                contentDescription = "",
                modifier = Modifier
                    .weight(0.3f)
                    .width(115.dp)
                    .height(100.dp)
                    .scale(scaleY = 1.0f, scaleX = -1.0f),
                contentScale = ContentScale.Crop,
            )
        }
        // This row sits outside the inner Row, so it spans the full card width below the text and
        // image.
        CarInspectionDescriptionItem(
            modifier = Modifier.padding(
                start = 0.dp,
                top = Dimens.spacingXxxs,
                end = 0.dp,
                bottom = Dimens.spacingXs,
            ),
            iconId = DrawableIds.euros,
            title = stringResource(id = R.string.carInspectionPreviewItem3),
            trackReportExampleClick = trackReportExampleClick,
        )
        Text(
            text = getDescriptionBoldString(),
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = Dimens.spacingXs),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        // The column has a 16dp start padding but no end padding, so this end padding keeps the
        // button off the right edge. On click, tracking runs first, and then the inspection screen
        // opens with the VIP source.
        HzButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = Dimens.spacingXs,
                    bottom = 0.dp,
                ),
            text = stringResource(id = R.string.carInspectionPreviewButtonText),
            onClick = {
                trackMoreInfoClick()
                context.startActivity(
                    OpenCarInspection.openCarInspection(CarInspectionSource.VIP),
                )
            },
            type = TypeButton.SECONDARY,
        )
        // Adds bottom spacing after the button, since the column itself has no bottom padding.
        Spacer(modifier = Modifier.height(Dimens.spacingXs))
    }
}

/**
 * Styles the localized sentence around a fixed phrase. The text before the phrase gets a normal
 * 14sp span, and the phrase itself gets a bold span. For example, if the 12-character phrase
 * starts at index 20, the spans cover 0..20 and 20..32. Any text after the phrase has no span and
 * keeps the Text style. When the phrase is absent, for instance in a translation that words it
 * differently, the whole string is unstyled.
 */
@Composable
private fun getDescriptionBoldString(): AnnotatedString {
    val input = stringResource(id = R.string.carInspectionPreviewBookWithMp)
    val boldText = "10% korting!"
    // indexOf is case-sensitive, matches only the first occurrence, and returns -1 when the phrase
    // is missing, which selects the empty span list.
    val start = input.indexOf(boldText)

    return AnnotatedString(
        text = input,
        spanStyles = if (start >= 0) {
            listOf(
                AnnotatedString.Range(
                    SpanStyle(
                        color = hzColors.textSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.SansSerif,
                    ),
                    start = 0,
                    end = start,
                ),
                AnnotatedString.Range(
                    SpanStyle(
                        color = hzColors.textSecondary,
                        fontWeight = FontWeight.Bold,
                    ),
                    start = start,
                    end = start + boldText.length,
                ),
            )
        } else {
            emptyList()
        },
    )
}

@Composable
private fun getReportAnnotatedString(): AnnotatedString {
    // The URL annotation is pushed before the link text is appended, so it covers exactly the
    // coloured link text.
    return buildAnnotatedString {
        pushStringAnnotation(URL_TAG, "https://www.inspection-partner.example/report/")
        withStyle(style = SpanStyle(color = hzColors.signalActionDefault)) {
            append(stringResource(id = R.string.carInspectionPreviewInspectionReport))
        }
        // Popping here closes the annotation range, so the trailing space and the advice text
        // carry no URL annotation and tapping them does nothing.
        pop()
        withStyle(
            style = SpanStyle(color = hzColors.textPrimary),
        ) {
            // The two strings are separate resources, so a space is appended to keep them from
            // running together.
            append(" ")
            append(stringResource(id = R.string.carInspecitonPreviewWithAdvice))
        }
    }
}
