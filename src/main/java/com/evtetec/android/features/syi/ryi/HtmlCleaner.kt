/*
 * Strips html markup by parsing text with Html.fromHtml and keeping its string form; null input
 * returns null.
 */
package com.evtetec.android.features.syi.ryi

import android.text.Html
import com.evtetec.android.base.OpenForTesting

/**
 * Converts html to plain text.
 */
@OpenForTesting
open class HtmlCleaner {
    fun clean(text: String?): String? = text?.let { Html.fromHtml(it, null, null).toString() }
}
