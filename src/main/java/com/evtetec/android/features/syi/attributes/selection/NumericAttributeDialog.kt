/*
 * Numeric form of the text dialog: a number keyboard, the stored Long as the starting text, and
 * entered text parsed to a Long before it is stored or validated.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.view.inputmethod.EditorInfo
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.validation.Validator

internal class NumericAttributeDialog : TextAttributeDialog() {
    override val inputType = EditorInfo.TYPE_CLASS_NUMBER
    override val initialValue get() = syiModel.values.getLong(attribute.key!!)?.toString()

    override fun setAttributeValue(value: String) {
        // "42" stores 42, while "" or "1e3" store null.
        syiModel.setAttributeValue(attribute.key!!, value.toLongOrNull(), true)
    }

    override fun validate(value: String?): Validator.Validation {
        // Only this one value is put into otherwise empty data, so the validators see just this
        // field.
        val values = Values.EMPTY
            .setLong(attribute.key!!, value?.toLongOrNull())

        return validators.validate(attribute.key!!, Syi2Data.EMPTY.copy(values = values))
    }
}
