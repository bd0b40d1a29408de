/*
 * This is the expanded form of a numbered item, showing its number, title and content. When the
 * ViewState carries a link, the content's link annotations get a listener that opens that URL in a
 * Chrome tab.
 */
package nl.brisabex.android.chat.payment.info.ui

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.core.designsystem.utils.MpTextUtils

import nl.brisabex.android.databinding.NumberedTextItemExpandedWidgetBinding
import nl.brisabex.android.utils.getOpenUrlInChromeTabClickListener

class NumberedTextItemExpandedWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = NumberedTextItemExpandedWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    fun show(viewState: ViewState): Unit = with(binding) {
        numberId.text = viewState.id.toString()
        titleTextView.text = viewState.title
        contentTextView.text = viewState.content
        // This runs after the content is set. When link is null, no link processing happens and no
        // listener is attached.
        viewState.link?.let { MpTextUtils.processLinkAnnotations(contentTextView, getOpenUrlInChromeTabClickListener(it)) }
    }

    data class ViewState(
        val id: Int,
        val title: SpannableString,
        val content: SpannableString,
        val link: String? = null
    )
}
