/*
 * A frame layout that inflates the micro-tip layout and reports text edits and info-icon taps to a
 * listener. The detail view is shown only while the edit field has focus. show() applies each new
 * state and replaces the listener. The listener is kept in a field so that the text watcher
 * installed once in init always reaches the latest one.
 */
package com.evtetec.android.features.syi.microtip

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
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.utils.toVisibility

class MicrotipWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * These delegates refer to views in the layout inflated in init.
     */
    private val textInputLayout: TextInputLayout by FindById.id(R.id.syiMicroTipTextInputLayout)
    private val valueView: EditText by FindById.id(R.id.microTipEditText)
    private val infoView: View by FindById.id(R.id.syiMicroTipInfoIcon)
    private val detailsView: View by FindById.id(R.id.syiMicroTipDetailTextView)
    /**
     * Null until the first show(), so edits made before then are not reported.
     */
    private var listener: Listener? = null

    data class ViewState(
        val isVisible: Boolean,
        val microtipText: String?,
        val error: CharSequence?
    )

    interface Listener {
        fun onMicrotipChanged(microtip: String?)
        fun onMicrotipInfoClick()
    }

    init {
        inflate(context, R.layout.microtip_widget, this)

        valueView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires for programmatic text changes too. Because show() assigns the listener
                // before calling setText, a state update is echoed back through onMicrotipChanged.
                listener?.onMicrotipChanged(s?.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        valueView.setOnFocusChangeListener { _, hasFocus ->
            detailsView.visibility = hasFocus.toVisibility()
        }
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = viewState.isVisible.toVisibility()

        this.listener = listener
        // Comparing first avoids resetting the cursor and re-firing the watcher when the field
        // already holds the state's text, which would otherwise loop with the listener.
        if (valueView.text?.toString() != viewState.microtipText) valueView.setText(viewState.microtipText)
        infoView.setOnClickListener { listener?.onMicrotipInfoClick() }
        textInputLayout.run {
            // Error display is enabled only for a non-null error; a null error clears it.
            isErrorEnabled = viewState.error != null
            error = viewState.error
        }
    }
}
