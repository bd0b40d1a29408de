/*
 * Shows each supported value as a checkbox row, stores every toggle through the base dialog and
 * checks rows against the set of keys saved for the attribute. Rows never trigger a list refresh,
 * since toggling one key leaves the others unchanged.
 */
package nl.brisabex.android.features.syi.attributes.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.syi.R

open class MultiSelectAttributeDialog : BaseListAttributeDialogFragment() {

    override val viewResource = R.layout.multiselect_attribute_dialog

    override val shouldNotifyOnEveryCheck = false

    override fun isChecked(valueKey: String): Boolean {
        // A missing set counts as unchecked.
        return syiModel.values.getStringSet(attribute.key!!)?.contains(valueKey) ?: false
    }

    override fun newViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseListAttributeDialogFragment.BaseValueViewHolder {
        val view =
            layoutInflater.inflate(R.layout.multiselect_value_list_item, parent, false)
        return MultiSelectViewHolder(view)
    }

    private inner class MultiSelectViewHolder(itemView: View) :
        BaseValueViewHolder(itemView) {

        private val valueView: CheckBox = itemView.findViewById(R.id.value)

        override fun bind(value: Syi2Form.Attribute.Value) {
            valueView.text = value.label!!
            // Cleared first so that setting a recycled checkbox's state does not report a change
            // to the model.
            valueView.setOnCheckedChangeListener(null)
            valueView.isChecked = isChecked(value.key!!)
            valueView.setOnCheckedChangeListener { _, checked -> onCheckedChanged(value.key!!, checked) }
        }
    }
}
