/*
 * Edits a whole-number attribute through the text dialog. It shows the stored Long as text, stores
 * the parsed Long, and validates the parsed value alone.
 */
package com.evtetec.android.feature.syi.attributes.selection

import android.text.InputType
import com.evtetec.android.feature.syi.AttributeValues
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.validation.Validation

internal class LongAttributeDialog : TextAttributeDialog() {

    override val inputType: Int = InputType.TYPE_CLASS_NUMBER

    override fun getInitialValue(): String? = syiModel.values.getLong(attribute.key!!)?.toString()

    /**
     * Text that toLongOrNull cannot parse, such as "", "12a" or a number beyond the Long range, is
     * stored as null.
     */
    override fun setAttributeValue(value: String) = syiModel.setAttributeValue(attribute.key!!, value.toLongOrNull(), true)

    override fun validate(value: String?): Validation.ValidationResult {
        val attributeValues = AttributeValues.EMPTY.setLong(attribute.key!!, value?.toLongOrNull())
        return validators.validate(attribute.key!!, Syi2Data.EMPTY.copy(attributeValues = attributeValues))
    }
}
