/*
 * Text dialog variant that limits input to digits and stores and validates the entry as a Long.
 */
package nl.brisabex.android.features.syi.attributes.selection

import android.text.InputType
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.validation.Validator

class NumericAttributeDialog : TextAttributeDialog() {

    override val inputType = InputType.TYPE_CLASS_NUMBER

    override val initialValue : String?
        get() = syiModel.values.getLong(attribute.key!!)?.toString()

    override fun setAttributeValue(value: String) {
        // Empty, non-numeric or out-of-range text becomes null.
        syiModel.setAttributeValue(attribute.key!!, value.toLongOrNull(), true)
    }

    override fun validate(value: String?): Validator.Validation {
        // Validates the value on its own, in otherwise empty form data.
        val values = Values.EMPTY.setLong(attribute.key!!, value?.toLongOrNull())
        return validators.validate(attribute.key!!, Syi2Data.EMPTY.copy(values = values))
    }
}
