/*
 * Shows an attribute's values as a list of checkboxes, where a row is checked when its key is in
 * the stored string set. Each user toggle is passed to onCheckedChanged with the row's key.
 * shouldNotifyOnEveryCheck is false here, while the single-select subclass sets it to true.
 */
package com.evtetec.android.feature.syi.attributes.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.Syi2Form

internal open class MultiSelectAttributeDialog : BaseSelectionAttributeDialog() {

    override val shouldNotifyOnEveryCheck: Boolean = false

    override val viewResource: Int = R.layout.multiselect_attribute_dialog

    /**
     * A missing set is treated as empty, so no row starts checked.
     */
    override fun isChecked(valueKey: String): Boolean =
        syiModel.values.getStringSet(attribute.key!!).orEmpty().contains(valueKey)

    override fun newViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseSelectionAttributeDialog.ViewHolder =
        ValueViewHolder(layoutInflater.inflate(R.layout.multiselect_value_list_item, parent, false))

    private inner class ValueViewHolder(itemView: View) : BaseSelectionAttributeDialog.ViewHolder(itemView) {

        private val valueView: CheckBox = itemView.findViewById(R.id.value)

        override fun bind(value: Syi2Form.Attribute.AttributeValue) {
            valueView.text = value.label!!
            with(valueView) {
                // Detach the listener so restoring the checked state doesn't report a change
                setOnCheckedChangeListener(null)
                // Because of the String argument, this call resolves to the dialog's
                // isChecked(String) and not to the checkbox's own getter.
                isChecked = isChecked(value.key!!)
                // The listener is set again on every bind, so a recycled row reports toggles under
                // the key it now shows.
                setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(value.key!!, isChecked) }
            }
        }
    }
}
