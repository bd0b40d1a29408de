/*
 * Feedback text field that passes its text to a listener after every edit. It also applies a view
 * state that sets its optional flag and its visibility.
 */
package nl.brisabex.android.chat.flagging.form.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import com.evtetec.android.core.utils.SimpleTextWatcher
import com.evtetec.core.designsystem.view.input.HzEditText

class FeedbackTextBoxWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HzEditText(context, attrs, defStyleAttr) {

    var listener: Listener? = null

    init {
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The listener is nullable, so edits made before one is set are not passed on.
                listener?.onValueChanged(s.toString())
            }
        })
    }

    interface Listener {
        fun onValueChanged(value: String)
    }

    fun show(viewState: ViewState) {
        setIsOptional(viewState.isOptional)
        // GONE, not INVISIBLE, so a hidden field takes no space in the layout.
        visibility = if (viewState.isVisible) VISIBLE else GONE
    }

    data class ViewState(
        val isOptional: Boolean,
        val isVisible: Boolean
    )
}
