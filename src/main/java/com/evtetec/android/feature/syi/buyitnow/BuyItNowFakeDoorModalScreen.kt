/*
 * Lays out a scrollable column with an image, a centered title and a body text whose bold markup
 * from the string resource carries over into Compose. The body is read with textResource so its
 * styling is kept, wrapped as a Spanned, and converted by toAnnotatedString, which keeps only
 * plain bold spans. The image's width is capped at 400 dp only when showSmallImage is true,
 * through the private conditional then helper.
 */
package com.evtetec.android.feature.syi.buyitnow

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.textResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.Dimens
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.syi.R

@Composable
fun BuyItNowFakeDoorModalScreen(
    showSmallImage: Boolean,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding, so the spacingXs inset is part of the scrolled content
    // rather than a fixed frame.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .padding(Dimens.spacingXs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(R.drawable.people_thumbs_up),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .then(showSmallImage) {
                        // This runs only when showSmallImage is true. If fillMaxWidth gives 600
                        // dp, requiredWidthIn caps the image at 400 dp and centers it in the 600
                        // dp slot, and the padding that follows is taken inside those 400 dp.
                        requiredWidthIn(max = 400.dp)
                    }.padding(
                        start = Dimens.spacingXl,
                        top = Dimens.spacingL,
                        end = Dimens.spacingXl,
                    ),
            contentScale = ContentScale.FillWidth,
        )

        Text(
            text = stringResource(id = R.string.buyItNow_fakeDoorModalTitle),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.spacingM),
            color = hzColors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyTitle3,
        )

        // textResource keeps the resource's styling as a CharSequence, and wrapping it in
        // SpannableString gives the Spanned receiver that toAnnotatedString needs.
        Text(
            text =
                SpannableString(textResource(id = R.string.buyItNow_fakeDoorModalSubText))
                    .toAnnotatedString(),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacingM),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyLarge,
        )
    }
}

@Preview(name = "Text with check mark item", showBackground = true)
@Composable
private fun Demo() {
    BuyItNowFakeDoorModalScreen(false)
}

// Appends the modifier built by the block only when the condition holds
private fun Modifier.then(
    condition: Boolean,
    modifier: Modifier.() -> Modifier,
): Modifier = if (condition) then(modifier(Modifier)) else this

// Converts bold style spans to a compose AnnotatedString
private fun Spanned.toAnnotatedString(): AnnotatedString =
    buildAnnotatedString {
        // Inside buildAnnotatedString, this is the builder, so the Spanned receiver is captured
        // under its own name.
        val spanned = this@toAnnotatedString
        // The full text goes in first so that span offsets from the Spanned map directly onto the
        // builder's indices.
        append(spanned.toString())
        spanned.getSpans(0, spanned.length, Any::class.java).forEach {
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            when (it) {
                is StyleSpan ->
                    when (it.style) {
                        // Only plain BOLD becomes a bold SpanStyle. BOLD_ITALIC, ITALIC and any
                        // span that is not a StyleSpan are dropped, so their text shows unstyled.
                        Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    }
            }
        }
    }
