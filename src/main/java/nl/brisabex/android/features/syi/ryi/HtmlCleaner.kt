/*
 * Reduces HTML to plain text with Html.fromHtml, and null input stays null.
 */
package nl.brisabex.android.features.syi.ryi

import android.text.Html
import nl.brisabex.android.OpenForTesting

@OpenForTesting
class HtmlCleaner {

    fun clean(text: String?): String? =
        text?.let { Html.fromHtml(it, null, null).toString() }

}
