/*
 * Abstract base for a single text field: it inflates a shared layout holding a TextInputLayout and
 * an EditText, sets them up from subclass hooks, and relays edits and focus loss to a Listener.
 * Subclasses implement show for their own state type T and pass a common ViewState to showBase,
 * which stores the listener and applies visibility, text and error. Only showBase sets the
 * listener, so events before the first show call reach no one.
 */
package nl.brisabex.android.features.syi

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.google.android.material.textfield.TextInputLayout
import nl.brisabex.android.features.syi.util.bgColor
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

internal abstract class BaseTextInputWidget<T> : FrameLayout {

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
            context: Context,
            attrs: AttributeSet?,
            @AttrRes defStyleAttr: Int,
            @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    interface Listener {
        fun onValueChanged(value: String)
        fun onEditingFinished()
    }

    data class ViewState(
            val isVisible: Boolean,
            val value: String?,
            val errorText: CharSequence?
    )

    abstract fun show(viewState: T, listener: Listener?)

    protected val inputLayout: TextInputLayout by FindById.id(R.id.inputLayout)
    protected val valueView: EditText by FindById.id(R.id.value)

    private var listener: Listener? = null

    /**
     * The abstract hooks run here, during base-class construction, so subclass implementations
     * must not rely on their own fields being initialised yet.
     */
    init {
        inflate(getContext(), R.layout.text_input_widget, this)

        inputLayout.counterMaxLength = getMaxLength()
        inputLayout.hint = getHint()

        valueView.setSingleLineCompat(isSingleLine())
        // The counter appears only while focused; losing focus reports that editing finished, and
        // both focus changes recolour the background.
        valueView.setOnFocusChangeListener { _, hasFocus ->
            inputLayout.isCounterEnabled = isCounterEnabled() && hasFocus

            if (!hasFocus) {
                listener?.onEditingFinished()
            }

            setBackgroundColor(bgColor(context, hasFocus))
        }
        valueView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                listener?.onValueChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    protected fun showBase(viewState: ViewState, listener: Listener?) {
        this.listener = listener

        visibility = viewState.isVisible.toVisibility()

        // Text is replaced only when it differs, with null treated as empty, so re-rendering the
        // same state neither resets the cursor nor fires the TextWatcher back into onValueChanged.
        val value = valueView.text.toString()
        if (value != (viewState.value ?: "")) {
            valueView.setText(viewState.value)
        }

        if (viewState.errorText == null) {
            inputLayout.error = null
            inputLayout.isErrorEnabled = false
        } else {
            inputLayout.error = viewState.errorText
            inputLayout.isErrorEnabled = true
        }
    }

    protected abstract fun getMaxLength(): Int

    protected abstract fun getHint(): String?

    protected abstract fun isCounterEnabled(): Boolean

    protected abstract fun isSingleLine(): Boolean
}
