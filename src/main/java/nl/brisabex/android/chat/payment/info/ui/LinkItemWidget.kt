/*
 * Shows one block of text whose link annotations open URLs in a Chrome tab. show sets the text,
 * then attaches one click listener for each URL in the ViewState.
 */
package nl.brisabex.android.chat.payment.info.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evtetec.core.designsystem.utils.MpTextUtils

import nl.brisabex.android.databinding.LinkItemWidgetBinding
import nl.brisabex.android.utils.getOpenUrlInChromeTabClickListener

class LinkItemWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = LinkItemWidgetBinding.inflate(LayoutInflater.from(context), this)

    fun show(viewState: ViewState): Unit = with(binding) {
        // The text is set before processing, so the annotations are read from this state's text.
        textView.text = viewState.text
        // The listeners keep the order of links, and an empty list passes no listeners.
        val linksArray = viewState.links
            .map { getOpenUrlInChromeTabClickListener(it) }
            .toTypedArray()
        MpTextUtils.processLinkAnnotations(textView, *linksArray)
    }

    data class ViewState(
        val text: CharSequence,
        val links: List<String>,
    )
}
