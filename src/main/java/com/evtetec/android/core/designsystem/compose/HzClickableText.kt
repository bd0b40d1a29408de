package com.evtetec.android.core.designsystem.compose

import android.text.Annotation
import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.evtetec.android.core.designsystem.compose.theme.hzColors

private const val LINK_TAG = "link"

/**
 * A text whose links (the `<a>` and `<annotation>` parts of a styled string resource) can be tapped:
 * the n-th link, in reading order, runs the n-th of [doOnClicks]. Links are drawn underlined in the
 * action colour; a link without a handler does nothing. A tap outside the links runs [onClick]; [textColor]
 * colours the rest of the text (the style's colour when unspecified).
 */
@Composable
fun HzClickableText(
    text: CharSequence,
    style: TextStyle,
    modifier: Modifier = Modifier,
    vararg doOnClicks: () -> Unit,
    textColor: Color = Color.Unspecified,
    onClick: () -> Unit = {},
) {
    val linkStyle = SpanStyle(color = hzColors.signalActionDefault, textDecoration = TextDecoration.Underline)
    val annotated = AnnotatedString.Builder(text.toString()).apply {
        if (text is Spanned) {
            text.getSpans(0, text.length, Any::class.java)
                .filter { it is URLSpan || it is Annotation }
                .sortedBy { text.getSpanStart(it) }
                .forEachIndexed { index, span ->
                    val start = text.getSpanStart(span)
                    val end = text.getSpanEnd(span)
                    addStyle(linkStyle, start, end)
                    addStringAnnotation(LINK_TAG, index.toString(), start, end)
                }
        }
    }.toAnnotatedString()
    ClickableText(
        text = annotated,
        style = style.copy(color = textColor.takeOrElse { style.color }),
        modifier = modifier,
        onClick = { offset ->
            val link = annotated.getStringAnnotations(LINK_TAG, offset, offset).firstOrNull()
            if (link != null) doOnClicks.getOrNull(link.item.toInt())?.invoke() else onClick()
        },
    )
}
