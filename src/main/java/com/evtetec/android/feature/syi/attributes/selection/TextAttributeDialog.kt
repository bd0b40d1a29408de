/*
 * Shows a one-field text editor for a single form attribute, filled from the stored value. It
 * validates again on every edit and shows the error under the field. The OK button and the
 * keyboard's Done action both store the current text through setAttributeValue, whatever the
 * validation result. Subclasses can override the input type, the initial value, how text is stored
 * and how it is validated. valueView is only assigned in onCreateDialog, so onOkClick must not run
 * before the dialog has been created.
 */
package com.evtetec.android.feature.syi.attributes.selection

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.evtetec.android.core.datamodel.SearchNonAttributeEnum
import com.evtetec.android.core.ui.dialog.AlertDialogs
import com.evtetec.android.feature.syi.AttributeValues
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.validation.Validation
import com.evtetec.android.feature.syi.validation.Validators
import unnamed.AppResourceIds
import unnamed.textOrGone
import unnamed.toErrorMessage

internal open class TextAttributeDialog : BaseAttributeDialog(), OnEditorActionListener {

    /**
     * Syi2Di.validators must be set before this dialog is constructed, because the !! throws when
     * it is null.
     */
    internal val validators: Validators = Syi2Di.validators!!
    private lateinit var valueView: EditText

    protected open val inputType = InputType.TYPE_CLASS_TEXT

    private fun onOkClick() =
        setAttributeValue(valueView.text.toString())

    /**
     * Validates value and hands the message built from that result to textOrGone on errorView.
     */
    private fun showErrorOrGone(errorView: TextView, value: String?) =
        errorView.textOrGone(validate(value).toErrorMessage(stringProvider, resourcesProvider))

    protected open fun getInitialValue(): String? = syiModel.values.getString(attribute.key!!)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.text_attribute_dialog, null)
        valueView = view.findViewById(R.id.value)
        val errorView = view.findViewById<TextView>(R.id.error)
        val unitView = view.findViewById<TextView>(R.id.units)

        val initialValue = getInitialValue()
        valueView.setText(initialValue)
        valueView.setOnEditorActionListener(this)
        valueView.inputType = inputType
        // The initial value is validated right away, so a stored value that fails validation shows
        // its error as soon as the dialog opens.
        showErrorOrGone(errorView, initialValue)
        // Only the CarPass URL attribute gets this extra hint; every other attribute keeps the
        // layout's hint.
        if (attribute.key == SearchNonAttributeEnum.ATTRIBUTE_CARPASS_URL.key) {
            valueView.hint = stringProvider.getTranslatedString(AppResourceIds.StringIds.carPassRapportHint)
        }

        valueView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Every edit validates the whole current text again, so the error follows what the
                // user types.
                override fun afterTextChanged(editable: Editable?) = showErrorOrGone(errorView, editable.toString())
            },
        )
        unitView.textOrGone(attribute.unit)

        // When the attribute has no label, the title falls back to "-".
        return AlertDialogs.BrandedAlertDialogBuilder(requireActivity())
            .setTitle(attribute.label ?: "-")
            .setView(view)
            .setPositiveButton(
                AppResourceIds.StringIds.ok,
            ) { _, _ ->
                onOkClick()
            }
            .create()
    }

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Done stores the value and then calls dismiss itself, because the positive button's path
        // is not taken. Any other action returns false, so the default handling still runs.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            onOkClick()
            dismiss()
            true
        } else {
            false
        }
    }

    protected open fun setAttributeValue(value: String) = syiModel.setAttributeValue(attribute.key!!, value, true)

    internal open fun validate(value: String?): Validation.ValidationResult {
        // Only this key is set on otherwise empty data, so the value is validated on its own and
        // every other attribute is absent.
        val attributeValues = AttributeValues.EMPTY.setString(attribute.key!!, value)
        return validators.validate(attribute.key!!, Syi2Data.EMPTY.copy(attributeValues = attributeValues))
    }
}
