/*
 * Edits one attribute in a single text field, starting from the stored value. The text is
 * validated on every edit, and the error view shows the message or is hidden. A unit label is
 * shown when the attribute has a unit. The OK button and the keyboard's Done action both store the
 * text through setAttributeValue. Subclasses can override the input type, the starting value,
 * storage and validation.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.EditText
import android.widget.TextView
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toErrorMessage
import com.evtetec.android.features.syi.validation.Validator
import com.evtetec.android.features.syi.validation.Validators

internal open class TextAttributeDialog : BaseAttributeDialog(), TextView.OnEditorActionListener {
    private lateinit var valueView: EditText
    /**
     * Read when the fragment is constructed, so a null validators registry throws at that point.
     */
    internal val validators: Validators = Syi2Di.validators!!

    protected open val inputType = EditorInfo.TYPE_CLASS_TEXT

    protected open val initialValue
        get() = syiModel.values.getString(attribute.key!!)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater

        val view = layoutInflater
            .inflate(R.layout.text_attribute_dialog, null)

        valueView = view.findViewById(R.id.value)
        val errorView = view.findViewById<TextView>(R.id.error)
        val units = view.findViewById<TextView>(R.id.units)

        // The getter is read once, so the starting text and the first validation use the same
        // value.
        val initialValue = initialValue

        valueView.setText(initialValue)
        valueView.setOnEditorActionListener(this)
        valueView.setInputType(inputType)

        // setText ran before the watcher was attached, so the starting value has to be validated
        // explicitly here.
        showErrorOrGone(errorView, initialValue)

        valueView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                showErrorOrGone(errorView, s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        units.textOrGone(attribute.unit)

        return MpAlertDialog.Builder(requireActivity())
            .setTitle(attribute.label ?: "-")
            .setView(view)
            .setPositiveButton(R.string.ok) { _, _ ->
                onOkClick()
            }
            .create()
    }

    private fun onOkClick() {
        setAttributeValue(valueView.text.toString())
    }

    /**
     * Done follows the OK path and then dismisses, since no button click closes the dialog here.
     * Other actions return false so their default handling goes on.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == IME_ACTION_DONE) {
            onOkClick()
            dismiss()
            return true
        }
        return false
    }

    protected open fun setAttributeValue(value: String) {
        syiModel.setAttributeValue(attribute.key!!, value, true)
    }

    /**
     * The value to check is placed alone in empty data under the attribute key, matching how
     * NumericAttributeDialog validates.
     */
    internal open fun validate(value: String?): Validator.Validation {
        val values = Values.EMPTY
            .setString(attribute.key!!, value)

        return validators.validate(attribute.key!!, Syi2Data.EMPTY.copy(values = values))
    }

    private fun showErrorOrGone(tv: TextView, value: String?) {
        // The validation result becomes a message through the providers, and textOrGone decides
        // whether the error view shows it.
        tv.textOrGone(validate(value).toErrorMessage(stringProvider, resourcesProvider))
    }
}
