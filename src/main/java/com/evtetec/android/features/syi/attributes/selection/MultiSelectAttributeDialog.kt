/*
 * Shows each supported value as a checkbox row. A row's state comes from the string set stored
 * under the attribute key, and its toggles go through onCheckedChanged. The class is open, so a
 * subclass can reuse the rows and change only the checked lookup and the refresh flag.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Form

internal open class MultiSelectAttributeDialog : BaseListAttributeDialogFragment() {

    /**
     * Toggling one box does not change the others, so the rows are not redrawn.
     */
    override val shouldNotifyOnEveryCheck = false
    override val viewResource = R.layout.multiselect_attribute_dialog

    /**
     * A missing set counts as empty, so no row starts checked.
     */
    override fun isChecked(valueKey: String) = valueKey in syiModel.values.getStringSet(attribute.key!!).orEmpty()

    override fun newViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseValueViewHolder =
        MultiSelectViewHolder(
            layoutInflater.inflate(
                R.layout.multiselect_value_list_item,
                parent,
                false
            )
        )

    private inner class MultiSelectViewHolder(itemView: View) : BaseValueViewHolder(itemView) {
        private val valueView: CheckBox = itemView.findViewById(R.id.value)

        override fun bind(value: Syi2Form.Attribute.Value) {
            valueView.text = value.label!!

            // Clear the listener so that setting the checked state below doesn't trigger it
            valueView.setOnCheckedChangeListener(null)

            // value.key!! throws if a value has no key.
            valueView.isChecked = isChecked(value.key!!)

            valueView.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChanged(value.key!!, isChecked)
            }
        }
    }
}
