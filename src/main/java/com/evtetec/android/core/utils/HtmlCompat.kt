package com.evtetec.android.core.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat as AndroidxHtmlCompat

/**
 * Reads text that carries HTML markup (a review's text) into styled text.
 */
object HtmlCompat {
    fun fromHtml(html: String): Spanned = AndroidxHtmlCompat.fromHtml(html, AndroidxHtmlCompat.FROM_HTML_MODE_LEGACY)
}
