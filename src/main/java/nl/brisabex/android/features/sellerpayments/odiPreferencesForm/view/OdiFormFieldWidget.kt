package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.evtetec.core.designsystem.view.input.HzEditText

class OdiFormFieldWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): HzEditText(context, attrs, defStyleAttr) {

    data class ViewState(
        val visible: Boolean,
        val value: String,
        val errorMessage: String? = null
    )

    private var onTextChanged: ((String) -> Unit)? = null

    init {
        // A null editable is reported as an empty string. The callback is read on each change, so
        // a replaced one applies immediately.
        doAfterTextChanged { editable -> onTextChanged?.invoke(editable?.toString() ?: "") }
    }

    fun show(viewState: ViewState, onTextChanged: (String) -> Unit) {
        isVisible = viewState.visible
        // The text is updated before the new callback is stored, so this update reaches only the
        // previous callback, if any.
        updateTextIfDifferent(viewState.value)
        this.onTextChanged = onTextChanged
        setErrorText(viewState.errorMessage)
    }
}
