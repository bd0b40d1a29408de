/*
 * Edits one attribute's value in an alert dialog with a text field, a live validation message and
 * an optional units label. The text is validated once for the initial value and again on every
 * change, but the result is only shown as a message. OK or the keyboard's Done action saves
 * whatever text is present through setAttributeValue. Subclasses change the input type, the
 * initial value, how the value is stored and how it is validated.
 */
package nl.brisabex.android.features.syi.attributes.selection

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.util.textOrGone
import nl.brisabex.android.features.syi.util.toErrorMessage
import nl.brisabex.android.features.syi.validation.Validator
import nl.brisabex.android.features.syi.validation.Validators
import nl.brisabex.android.syi.R

open class TextAttributeDialog : BaseAttributeDialog(), TextView.OnEditorActionListener {

    /**
     * Read when the fragment is constructed; throws if Syi2Di.validators has not been set.
     */
    internal val validators: Validators = Syi2Di.validators!!

    private lateinit var valueView: EditText

    protected open val inputType: Int = InputType.TYPE_CLASS_TEXT

    private fun onOkClick() {
        setAttributeValue(valueView.text.toString())
    }

    private fun showErrorOrGone(errorView: TextView, value: String?) {
        val validation = validate(value)
        val errorMessage = validation.toErrorMessage(stringProvider, resourcesProvider)
        errorView.textOrGone(errorMessage)
    }

    protected open val initialValue: String?
        get() = syiModel.values.getString(attribute.key!!)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView =
            requireActivity().layoutInflater.inflate(R.layout.text_attribute_dialog, null)
        valueView = dialogView.findViewById(R.id.value)
        val errorView = dialogView.findViewById<TextView>(R.id.error)
        val unitsView = dialogView.findViewById<TextView>(R.id.units)
        // Read once so that the field and the first validation use the same value.
        val initialValue = this.initialValue
        valueView.setText(initialValue)
        valueView.setOnEditorActionListener(this)
        valueView.inputType = inputType
        // Runs before the watcher is added, so an invalid starting value is flagged as soon as the
        // dialog opens.
        showErrorOrGone(errorView, initialValue)
        valueView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(newValue: Editable?) {
                showErrorOrGone(errorView, newValue.toString())
            }

        })
        unitsView.textOrGone(attribute.unit)
        return MpAlertDialog.Builder(requireActivity())
            .setTitle(attribute.label ?: "-")
            .setView(dialogView)
            .setPositiveButton(R.string.ok) { _, _ -> onOkClick() }
            .create()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onOkClick()
            // Done bypasses the dialog buttons, so it has to dismiss the dialog itself after
            // saving.
            dismiss()
            return true
        }
        // Other actions return false so the field handles them as usual.
        return false
    }

    protected open fun setAttributeValue(value: String) {
        syiModel.setAttributeValue(attribute.key!!, value, true)
    }


    internal open fun validate(value: String?): Validator.Validation {
        // Builds form data holding only this attribute, so the validators see it in isolation.
        val values = Values.EMPTY.setString(attribute.key!!, value)
        return validators.validate(attribute.key!!, Syi2Data.EMPTY.copy(values = values))
    }
}
