/*
 * Single-choice checkbox list: a row is checked when the stored string equals its key, and each
 * change redraws every row.
 */
package com.evtetec.android.features.syi.attributes.selection

internal class SingleSelectAttributeDialog : MultiSelectAttributeDialog() {
    override val shouldNotifyOnEveryCheck = true

    override fun isChecked(valueKey: String) = syiModel.values.getString(attribute.key!!) == valueKey
}
