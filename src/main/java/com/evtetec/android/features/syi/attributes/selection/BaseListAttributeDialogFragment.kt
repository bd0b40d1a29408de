/*
 * Shows an attribute's supported values as rows in a vertical list inside an alert dialog.
 * Subclasses supply the layout, the row view holder, the checked-state lookup and whether every
 * change redraws the whole list. A row reports a toggle through onCheckedChanged, which writes it
 * into syiModel and may post a full rebind so the other rows re-read their state. valuesView is
 * only set in onCreateDialog, so rows can report changes only after the dialog has been created.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.core.ui.view.helper.addHorizonDividerDecoration
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Form

@SuppressLint("NotifyDataSetChanged")
internal abstract class BaseListAttributeDialogFragment : BaseAttributeDialog() {

    /**
     * When true, each check change rebinds every row, so a list allowing one choice can clear the
     * row that was checked before.
     */
    protected abstract val shouldNotifyOnEveryCheck: Boolean
    protected abstract val viewResource: Int

    /**
     * Assigned in onCreateDialog; onCheckedChanged reads it to post the rebind.
     */
    private lateinit var valuesView: RecyclerView

    private fun newAdapter(): RecyclerView.Adapter<BaseValueViewHolder> {
        // A null value list gives an adapter with zero rows instead of failing.
        val values = attribute.supportedValues ?: emptyList()

        return object : RecyclerView.Adapter<BaseValueViewHolder>() {
            override fun getItemCount() = values.size

            override fun onBindViewHolder(holder: BaseValueViewHolder, position: Int) {
                holder.bind(values[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseValueViewHolder {
                return newViewHolder(layoutInflater, parent)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val label = attribute.label

        // Inflated without a parent because the alert dialog hosts the view.
        val view = requireActivity().layoutInflater
            .inflate(viewResource, null)

        valuesView = view.findViewById(R.id.values)

        valuesView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        valuesView.addHorizonDividerDecoration()

        valuesView.adapter = newAdapter()

        // The OK button has no listener, so it only closes the dialog; values are already stored
        // as each row changes.
        return MpAlertDialog.Builder(requireActivity())
            .setTitle(label)
            .setView(view)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    protected abstract fun isChecked(valueKey: String): Boolean
    protected abstract fun newViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseValueViewHolder

    protected abstract inner class BaseValueViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(value: Syi2Form.Attribute.Value)

        fun onCheckedChanged(valueKey: String, checked: Boolean) {
            // attribute.key!! throws if the attribute has no key.
            syiModel.setAttributeValue(attribute.key!!, valueKey, checked)

            if (shouldNotifyOnEveryCheck) {
                // Posting puts the rebind on the view's queue, so it runs after the current
                // check-change callback returns instead of inside it.
                valuesView.post {
                    valuesView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
