/*
 * A frame layout that holds a text input and a row of tappable suggestion TextViews, driven by a
 * host through show. Each show call copies a ViewState into the input and its error line and
 * replaces the Listener. The input reports every edit through onValueSet and loss of focus through
 * onDescriptionEditingFinished. Tapping a suggestion appends its text to the input, records it in
 * selectedSuggestions and hides the suggestions already used. The close control hides the row, and
 * both the selection and that choice are kept in saved instance state.
 */
package com.evtetec.android.features.syi.description

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.utils.showKeyboard
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.bgColor
import com.evtetec.android.features.syi.util.errorView
import nl.brisabex.android.utils.children
import nl.brisabex.android.utils.toVisibility

class MainDescriptionWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    interface Listener {
        fun onDescriptionEditingFinished()
        fun onValueSet(value: String)
        fun sendGaSuggestionClicked(text: String)
    }

    private val inputLayout: TextInputLayout by FindById.id(R.id.inputLayout)
    private val valueView: EditText by FindById.id(R.id.descriptionValue)
    private val suggestionsView: ViewGroup by FindById.id(R.id.suggestions)
    private val closeSuggestionsView: View by FindById.id(R.id.closeSuggestions)

    private var listener: Listener? = null

    /**
     * Set true only by the close control or by restored state, and never reset to false otherwise.
     */
    private var suggestionsAreManuallyClosed: Boolean = false

    data class ViewState(
        val text: String,
        val errorMessage: CharSequence?,
        val errorMessageColor: Int,
    )

    /**
     * Holds suggestion texts rather than views, so two suggestions with equal text count as one
     * entry.
     */
    private val selectedSuggestions: MutableSet<String> = mutableSetOf()

    private val onSuggestionClickListener = OnClickListener { view ->
        val textView: TextView = view as? TextView ?: return@OnClickListener
        val text = textView.text?.toString()
        /**
         * Appends the text and a trailing space, e.g. "Red" then "Bike" on an empty input gives
         * "Red Bike ". The setText fires afterTextChanged, so the listener also gets onValueSet.
         */
        valueView .setText("${valueView.text}$text ")
        /**
         * Moves the cursor to the end so typing continues after the appended word.
         */
        valueView.setSelection(valueView.text.toString().length)
        selectedSuggestions += textView.text.toString()
        updateSuggestionsView()
        listener?.sendGaSuggestionClicked(text ?: "")
    }

    init {
        inflate(context, R.layout.description_widget, this)

        valueView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires for programmatic setText too, and nothing is notified until show has
                // supplied a listener.
                listener?.onValueSet(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        valueView.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updateSuggestionsView()
            } else {
                suggestionsView.visibility = View.GONE
                listener?.onDescriptionEditingFinished()
            }
            // The background follows focus, whichever branch ran above.
            setBackgroundColor(bgColor(context, hasFocus))
        }

        // Click handling is attached only to the TextView children present when the widget is
        // built.
        textViews(suggestionsView).forEach {
            it.setOnClickListener(onSuggestionClickListener)
        }

        closeSuggestionsView.setOnClickListener {
            suggestionsView.visibility = View.GONE
            suggestionsAreManuallyClosed = true
        }

        // A tap anywhere on the frame focuses the input and opens the keyboard.
        setOnClickListener {
            valueView.requestFocus()
            valueView.showKeyboard()
        }
    }

    private fun textViews(viewGroup: ViewGroup): Iterable<TextView> = viewGroup.children.filterIsInstance<TextView>()

    private fun updateSuggestionsView() {
        var count = 0
        textViews(suggestionsView).forEach {
            it.visibility = (!wasSelected(it)).toVisibility()
            count++
        }
        // Shows the row unless it was closed by hand or every suggestion was used, e.g. 3
        // suggestions with 2 selected gives 3 != 2, so it is shown.
        val suggestionsShouldBeShown = !suggestionsAreManuallyClosed && count != selectedSuggestions.size
        suggestionsView.visibility = suggestionsShouldBeShown.toVisibility()
    }

    private fun wasSelected(textView: TextView) = textView.text.toString() in selectedSuggestions

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of any other type is ignored, including the superclass restore.
        val instanceState = state as? InstanceState ?: return
        super.onRestoreInstanceState(instanceState.superState)
        // Merges the restored texts into the current set instead of replacing it.
        selectedSuggestions += instanceState.selectedSuggestions.toMutableSet()
        suggestionsAreManuallyClosed = instanceState.manuallyClosed
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Falls back to EMPTY_STATE when the superclass returns no state.
        val superState = super.onSaveInstanceState() ?: BaseSavedState.EMPTY_STATE
        return InstanceState(superState).also {
            it.selectedSuggestions = selectedSuggestions
            it.manuallyClosed = suggestionsAreManuallyClosed
        }
    }

    fun show(viewState: ViewState, listener: Listener?) {
        // Skips an identical setText, which would fire afterTextChanged again and move the cursor
        // back to the start.
        if (valueView.text.toString() != viewState.text) {
            valueView.setText(viewState.text)
        }

        inputLayout.error = viewState.errorMessage
        // Error display is enabled only for a non-null, non-empty message.
        inputLayout.isErrorEnabled = !viewState.errorMessage.isNullOrEmpty()
        inputLayout.errorView?.movementMethod = LinkMovementMethod.getInstance()
        // errorMessageColor is a color resource id, resolved against the current theme.
        val color = ResourcesCompat.getColor(resources, viewState.errorMessageColor, context.theme)
        inputLayout.setErrorTextColor(ColorStateList.valueOf(color))

        // Assigned last, so a setText in this call notifies the previous listener, or none on the
        // first call.
        this.listener = listener
    }
}
