package com.evtetec.android.core.utils

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows HTML text (with working links) in a text view.
 */
interface HtmlSetter {
    fun setHtmlText(textView: TextView?, html: String)
}

class HtmlSetterImpl : HtmlSetter {

    /**
     * A null view is ignored; surrounding white space of the HTML is dropped.
     */
    override fun setHtmlText(textView: TextView?, html: String) {
        textView ?: return
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
