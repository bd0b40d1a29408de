package com.evtetec.android.core.designsystem.compose

import android.text.Annotation
import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.evtetec.android.core.designsystem.compose.theme.hzColors

private const val LINK_TAG = "link"

/**
 * A text (a string resource with its spans, see [textResource]) whose links can be tapped: the
 * n-th link (an `<a>` or `<annotation>` span, in text order) calls the n-th of [onLinkClicks]; a
 * tap elsewhere, or on a link without a handler, calls [onClick].
 */
@Composable
fun HzClickableText(
    text: CharSequence,
    style: TextStyle,
    modifier: Modifier = Modifier,
    textColor: Color = hzColors.textPrimary,
    underlineLinks: Boolean = false,
    onClick: () -> Unit = {},
    vararg onLinkClicks: () -> Unit,
) {
    val linkColor = hzColors.brandTertiary
    val annotated = buildAnnotatedString {
        append(text.toString())
        if (text is Spanned) {
            text.getSpans(0, text.length, Any::class.java)
                .filter { it is URLSpan || it is Annotation }
                .sortedBy { text.getSpanStart(it) }
                .forEachIndexed { index, span ->
                    val start = text.getSpanStart(span)
                    val end = text.getSpanEnd(span)
                    addStyle(SpanStyle(color = linkColor, textDecoration = if (underlineLinks) TextDecoration.Underline else null), start, end)
                    addStringAnnotation(LINK_TAG, index.toString(), start, end)
                }
        }
    }
    ClickableText(text = annotated, style = style.copy(color = textColor), modifier = modifier) { offset ->
        val link = annotated.getStringAnnotations(LINK_TAG, offset, offset).firstOrNull()
        val handler = link?.item?.toIntOrNull()?.let { onLinkClicks.getOrNull(it) }
        if (handler != null) handler() else onClick()
    }
}
