/*
 * Builds the scrollable content of an informational modal in Compose: an illustration, a centered
 * title, then six checkmark rows that each show one string resource. Each row is drawn by
 * CheckmarkTextItem, which places a tinted checkmark icon before its text. The second row wraps
 * the textResource result in a SpannableString and runs it through the private toAnnotatedString
 * extension, so its bold spans reach Compose. A preview function renders the whole screen.
 */
package com.evtetec.android.feature.syi.buyitnow

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.textResource
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.syi.R
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

@Composable
internal fun BuyItNowInfoModalScreen(
    modifier: Modifier = Modifier,
) {
    // verticalScroll is applied before padding, so the padding sits inside the scrolled content
    // and scrolls with it instead of staying fixed around the viewport.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(Dimens.spacingXs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative,
        // and FillWidth scales it to the padded width while keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.bin_modal_screen_explanation),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacingXl,
                    end = Dimens.spacingXl,
                    top = Dimens.spacingL,
                ),
            contentScale = ContentScale.FillWidth,
        )
        Text(
            text = stringResource(R.string.buyItNow_modalTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = Dimens.spacingM),
            color = hzColors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyTitle3,
        )
        CheckmarkTextItem(text = stringResource(R.string.buyItNow_modalText1))
        // This row takes the annotatedString path because stringResource returns a plain String
        // with no spans, which would drop the bold markup that the converter keeps.
        CheckmarkTextItem(annotatedString = SpannableString(textResource(R.string.buyItNow_modalText2)).toAnnotatedString())
        CheckmarkTextItem(text = stringResource(R.string.buyItNow_modalText3))
        CheckmarkTextItem(text = stringResource(R.string.buyItNow_modalText4))
        CheckmarkTextItem(text = stringResource(R.string.buyItNow_modalText5))
        CheckmarkTextItem(text = stringResource(R.string.buyItNow_modalText6))
    }
}

/**
 * Both text parameters are optional and checked on their own. If both are passed, two Text
 * composables appear side by side after the icon. If neither is passed, the row shows only the
 * icon.
 */
@Composable
internal fun CheckmarkTextItem(
    modifier: Modifier = Modifier,
    text: String? = null,
    annotatedString: AnnotatedString? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.spacingXs,
                end = Dimens.spacingXs,
                top = Dimens.spacingXs,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(ResourceIds.DrawableIds.ic_checkmark_circle),
            contentDescription = "",
            tint = hzColors.signalPaidTagsDefault,
        )
        // Inside a Row, a Spacer sized to spacingXs adds a horizontal gap of that width between
        // the icon and the text.
        Spacer(Modifier.size(Dimens.spacingXs))
        if (text != null) {
            Text(
                text = text,
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
        }
        if (annotatedString != null) {
            Text(
                text = annotatedString,
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
        }
    }
}

// Only bold StyleSpans are carried over; other spans are dropped.
private fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString.toString())
    // Passing Any::class.java returns every span over the full length, whatever its type, so the
    // type filtering happens in the when below.
    val spans = getSpans(0, this@toAnnotatedString.length, Any::class.java)
    spans.forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        when (span) {
            is StyleSpan -> {
                // Only the exact BOLD value matches. A StyleSpan whose style is BOLD_ITALIC or
                // ITALIC reaches no branch and adds no style.
                when (span.style) {
                    Typeface.BOLD -> {
                        addStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold),
                            start = start,
                            end = end,
                        )
                    }

                }
            }
        }
    }
}

/**
 * The preview renders the full modal content with its default Modifier on a visible background.
 */
@Preview(showBackground = true, name = "Text with check mark item")
@Composable
private fun Demo() {
    BuyItNowInfoModalScreen()
}
