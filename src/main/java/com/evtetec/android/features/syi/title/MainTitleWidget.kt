package com.evtetec.android.features.syi.title

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.utils.showKeyboard
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.bgColor
import com.evtetec.android.features.syi.util.errorView

/**
 * Title field of the form.
 */
class MainTitleWidget : FrameLayout {

    private val textInputLayout: TextInputLayout by FindById.id(R.id.titleTextInputLayout)
    private val valueView: EditText by FindById.id(R.id.titleValue)
    private val tipView: View by FindById.id(R.id.titleTip)

    private var listener: Listener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // Inflate first, because the view properties below are read right after this in init.
        inflate(context, R.layout.title_widget, this)

        valueView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(value: Editable?) {
                // A null Editable is reported as an empty string, so the listener never receives
                // null.
                listener?.onValueSet(value?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed here
            }
        })

        // The character counter, the tip and the highlighted background are shown only while the
        // input has focus.
        valueView.setOnFocusChangeListener { _, hasFocus ->
            textInputLayout.isCounterEnabled = hasFocus
            tipView.isVisible = hasFocus
            setBackgroundColor(bgColor(context, hasFocus))
        }

        // Tapping anywhere on the widget focuses the input and opens the keyboard.
        setOnClickListener {
            valueView.requestFocus()
            valueView.showKeyboard()
        }
    }

    /**
     * Applies a new state for the widget.
     *
     * @param viewState The new state which the widget should try to apply.
     * @param listener Listener which gets notified about changes done by the user.
     */
    fun show(viewState: ViewState, listener: Listener?) {
        // Text is set only when it differs. setText fires afterTextChanged, which would echo the
        // value back to the listener, and it moves the cursor while the user is typing.
        if (valueView.text.toString() != viewState.value) {
            valueView.setText(viewState.value)
        }
        // The listener is swapped after the text sync, so a change fired by the setText above
        // reaches the previous listener.
        this.listener = listener

        textInputLayout.isErrorEnabled = viewState.errorMessage != null
        textInputLayout.error = viewState.errorMessage

        // Makes links in the error text clickable. This is skipped when there is no error view.
        textInputLayout.errorView?.movementMethod = LinkMovementMethod.getInstance()

        // errorMessageColor is a color resource id, resolved here against the current theme.
        val errorMessageColor = ResourcesCompat.getColor(resources, viewState.errorMessageColor, context.theme)
        textInputLayout.setErrorTextColor(ColorStateList.valueOf(errorMessageColor))
    }

    /**
     * The [MainTitleUiMapper]'s generated state of the widget.
     *
     * @property value The latest value set by the user for the title field.
     * @property errorMessage Error message shown below the text field.
     * @property errorMessageColor The color of the error message.
     */
    data class ViewState(
        val value: String?,
        val errorMessage: CharSequence?,
        val errorMessageColor: Int
    )

    /**
     * Listener for the widget's events.
     */
    interface Listener {

        /**
         * Continuously called while the user is typing their input into the title field.
         *
         * @param value The currently typed value.
         */
        fun onValueSet(value: String)
    }
}
