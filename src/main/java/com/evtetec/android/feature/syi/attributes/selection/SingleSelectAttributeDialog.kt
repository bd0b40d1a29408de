package com.evtetec.android.feature.syi.attributes.selection

/**
 * Reuses the multi-select checkbox rows, but reads one string value instead of a set.
 */
internal class SingleSelectAttributeDialog : MultiSelectAttributeDialog() {

    override val shouldNotifyOnEveryCheck: Boolean = true

    // Only the single stored value counts as checked
    override fun isChecked(valueKey: String): Boolean =
        syiModel.values.getString(attribute.key!!) == valueKey
}
