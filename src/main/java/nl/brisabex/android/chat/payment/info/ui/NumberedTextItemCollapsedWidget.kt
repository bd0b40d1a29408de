/*
 * This is the collapsed form of a numbered item. show writes the number and text, and makes the
 * whole root clickable with the caller's listener.
 */
package nl.brisabex.android.chat.payment.info.ui

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import nl.brisabex.android.databinding.NumberedTextItemCollapsedWidgetBinding

class NumberedTextItemCollapsedWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = NumberedTextItemCollapsedWidgetBinding.inflate(LayoutInflater.from(context), this)

    fun show(viewState: ViewState, onClickListener: View.OnClickListener) = with(binding) {
        numberId.text = viewState.id.toString()
        textView.text = viewState.string
        // Each call to show replaces the previous listener, so a widget reused for another item
        // does not keep the old action.
        root.setOnClickListener(onClickListener)
    }

    data class ViewState(
        val id: Int,
        val string: SpannableString,
    )
}
