/*
 * Shows an HTML string as Compose text: the markup is parsed into styled spans and links, then
 * drawn by Material 3 Text.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml

/**
 * Text given as HTML markup; its links open when tapped.
 */
@Composable
fun HzSpannableClickableText(
    text: String,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Each link parsed from the markup opens through the platform URI handler when tapped; a
    // specified color overrides the style's colour.
    Text(
        text = AnnotatedString.fromHtml(text),
        style = style,
        color = color,
        modifier = modifier,
    )
}
