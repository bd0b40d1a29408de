/*
 * Fills a quote view with a Quote's message and author, each passed through the HtmlSetter. A text
 * view missing from the given layout is skipped, and a null or blank value hides its view and sets
 * empty text.
 */
package nl.brisabex.android.nativead.sponsored.adapter

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.evtetec.android.core.utils.HtmlSetter
import com.evtetec.android.core.utils.HtmlSetterImpl
import nl.brisabex.android.R
import nl.brisabex.android.nativead.model.Quote

internal class SponsoredContentElementQuoteViewHolder(private val htmlSetter: HtmlSetter = HtmlSetterImpl()) {

    fun showQuoteView(quote: Quote, sponsoredElementQuote: View) {
        sponsoredElementQuote.findViewById<TextView>(R.id.quoteMessageView)?.also {
            it.isVisible = !(quote.message.isNullOrBlank())
            htmlSetter.setHtmlText(it, quote.message ?: "")
        }

        sponsoredElementQuote.findViewById<TextView>(R.id.quoteAuthorView)?.also {
            it.isVisible = !(quote.name.isNullOrBlank())
            htmlSetter.setHtmlText(it, quote.name ?: "")
        }
    }
}
