/*
 * A message text input whose edits are reported to a ValueListener. show sets the visibility,
 * listener, text and error from a ViewState. insert adds text at the cursor and reports the new
 * value itself.
 */
package nl.brisabex.android.activity.vip.message.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.evtetec.core.designsystem.view.input.HzEditText
import unnamed.FormValidation

class VipMessageBodyWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HzEditText(context, attrs, defStyleAttr) {

    data class ViewState(
        val visible: Boolean,
        val message: String? = null,
        val error: FormValidation.Error.Message? = null,
    )

    interface ValueListener {
        fun onValueChanged(value: String)
    }

    /**
     * Replaced on each show call. It is null until then, so edits made earlier are not reported.
     */
    private var listener: ValueListener? = null

    init {
        doAfterTextChanged { listener?.onValueChanged(it.toString()) }
    }

    fun insert(message: String) {
        // Separate the inserted text with a space when there is already some text
        val text = message.takeIf { binding.editText.text.isNullOrBlank() } ?: " $message"
        // The insert position is the cursor when the field is focused, otherwise the end. For
        // example, an unfocused "Ok" plus "Hi" becomes "Ok Hi".
        binding.editText.text.insert(if (binding.editText.isFocused) binding.editText.selectionStart else binding.editText.text.toString().length, text)
        listener?.onValueChanged(binding.editText.text.toString())
    }

    fun show(viewState: ViewState, listener: ValueListener?) {
        isVisible = viewState.visible
        this.listener = listener
        // A null message leaves the current input alone. Equal text is not rewritten.
        if (viewState.message != null && viewState.message != text.toString()) {
            this@VipMessageBodyWidget.setText(viewState.message)
        }
        setErrorText(viewState.error?.message)
    }
}
