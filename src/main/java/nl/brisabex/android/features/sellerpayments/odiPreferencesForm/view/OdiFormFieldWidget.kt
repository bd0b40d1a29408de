/*
 * An input field that renders a ViewState of enabled, text and optional error, and forwards each
 * text edit to the callback most recently given to show.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view

import android.content.Context
import android.util.AttributeSet
import com.evtetec.core.designsystem.view.input.HzEditText

class OdiFormFieldWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): HzEditText(context, attrs, defStyleAttr) {

    data class ViewState(
        val enabled: Boolean,
        val text: String,
        val error: String? = null
    )

    private var onTextChanged: ((String) -> Unit)? = null

    init {
        // One listener is registered for the field's lifetime and reads the stored callback on
        // each edit, so repeated show calls never stack listeners; a null editable is passed on as
        // empty text.
        doAfterTextChanged { editable -> onTextChanged?.invoke(editable?.toString() ?: "") }
    }

    fun show(viewState: ViewState, onTextChanged: (String) -> Unit) {
        isEnabled = viewState.enabled
        // Text is set before the new callback is stored, so any change event this triggers reaches
        // only the earlier callback, if one exists.
        updateTextIfDifferent(viewState.text)
        this.onTextChanged = onTextChanged
        setErrorText(viewState.error)
    }
}
