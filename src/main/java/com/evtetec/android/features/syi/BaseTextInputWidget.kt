/*
 * An input field that wraps an EditText inside a TextInputLayout, inflated into this FrameLayout;
 * subclasses set the hint, length limit, counter and single-line behaviour through abstract
 * properties that the constructors read. Each constructor wires focus and text callbacks to the
 * current listener. Subclasses implement show for their own state type T, and showBase applies the
 * shared visibility, text and error state. Text edits reach the listener as onValueChanged, and
 * losing focus reaches it as onEditingFinished.
 */
package com.evtetec.android.features.syi

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.google.android.material.textfield.TextInputLayout
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.bgColor
import com.evtetec.android.features.syi.util.toVisibility

abstract class BaseTextInputWidget<T> : FrameLayout {
    /**
     * Stays null until showBase runs, so any edits or focus changes before that reach no one.
     */
    private var listener: BaseTextInputWidget.Listener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attaching the layout to this view is what lets inputLayout and valueView find their
        // children.
        View.inflate(context, R.layout.text_input_widget, this)
        inputLayout.counterMaxLength = maxLength
        inputLayout.hint = hint
        valueView.setSingleLineCompat(isSingleLine)
        // The counter shows only while the field has focus and the subclass enables it, and the
        // background colour follows focus.
        valueView.setOnFocusChangeListener { _, hasFocus ->
            inputLayout.isCounterEnabled = isCounterEnabled && hasFocus
            if (hasFocus.not()) listener?.onEditingFinished()
            setBackgroundColor(bgColor(context, hasFocus))
        }
        valueView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // NA.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // NA.
                }

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is reported as an empty string, so the listener never gets
                    // null.
                    listener?.onValueChanged(s?.toString().orEmpty())
                }
            }
        )
    }

    /**
     * Runs the same setup as the first constructor, but also passes a default style resource.
     */
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        View.inflate(context, R.layout.text_input_widget, this)
        inputLayout.counterMaxLength = maxLength
        inputLayout.hint = hint
        valueView.setSingleLineCompat(isSingleLine)
        valueView.setOnFocusChangeListener { _, hasFocus ->
            inputLayout.isCounterEnabled = isCounterEnabled && hasFocus
            if (hasFocus.not()) listener?.onEditingFinished()
            setBackgroundColor(bgColor(context, hasFocus))
        }
        valueView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // NA.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // NA.
                }

                override fun afterTextChanged(s: Editable?) {
                    listener?.onValueChanged(s?.toString().orEmpty())
                }
            }
        )
    }

    /**
     * Found again with findViewById on every access instead of being stored.
     */
    protected val inputLayout: TextInputLayout
        get() = findViewById(R.id.inputLayout)

    protected val valueView: EditText
        get() = findViewById(R.id.value)

    protected abstract val hint: String?

    protected abstract val maxLength: Int

    protected abstract val isCounterEnabled: Boolean

    protected abstract val isSingleLine: Boolean

    /**
     * Subclasses render their state type here, and showBase holds the shared part.
     */
    abstract fun show(viewState: T, listener: Listener?)

    protected fun showBase(viewState: ViewState, listener: Listener?) {
        // The listener is set before setText below, so a programmatic text change is reported to
        // the new listener.
        this.listener = listener
        visibility = viewState.isVisible.toVisibility()
        // A null value counts as empty text. For example, null against an empty field skips
        // setText, which avoids a redundant onValueChanged callback.
        if (valueView.text.toString() != viewState.value.orEmpty()) {
            valueView.setText(viewState.value)
        }
        // A null error clears the message and turns off error mode; any other value shows it.
        if (viewState.errorText == null) {
            inputLayout.error = null
            inputLayout.isErrorEnabled = false
        } else {
            inputLayout.error = viewState.errorText
            inputLayout.isErrorEnabled = true
        }
    }

    data class ViewState(
        val isVisible: Boolean,
        val value: String?,
        val errorText: CharSequence?
    )

    interface Listener {

        fun onValueChanged(value: String)

        fun onEditingFinished()
    }
}
