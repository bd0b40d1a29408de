/*
 * Shows an attribute's supported values as a vertical list inside an alert dialog, with each row
 * built by a subclass-supplied view holder. The subclass supplies the layout, the row holder and
 * the checked test. Rows report toggles through BaseValueViewHolder.onCheckedChanged, which writes
 * to syiModel and, when shouldNotifyOnEveryCheck is set, rebinds the whole list. onCreateDialog
 * must run before any row callback, because it assigns valuesView.
 */
package nl.brisabex.android.features.syi.attributes.selection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.util.addDividerDecoration
import nl.brisabex.android.syi.R

abstract class BaseListAttributeDialogFragment : BaseAttributeDialog() {

    private lateinit var valuesView: RecyclerView

    private fun newAdapter(): RecyclerView.Adapter<BaseValueViewHolder> {
        // Values are read once when the adapter is made; a null list gives a dialog with no rows.
        val values = attribute.supportedValues ?: emptyList()
        return object : RecyclerView.Adapter<BaseValueViewHolder>() {

            override fun getItemCount(): Int {
                return values.size
            }

            override fun onBindViewHolder(holder: BaseValueViewHolder, position: Int) {
                holder.bind(values[position])
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseValueViewHolder {
                return newViewHolder(layoutInflater, parent)
            }
        }
    }

    /**
     * Layout inflated as the dialog body; it must contain a RecyclerView with id values.
     */
    protected abstract val viewResource: Int

    /**
     * When true, every toggle rebinds all rows so each one re-reads its checked state.
     */
    protected abstract val shouldNotifyOnEveryCheck: Boolean

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val label = attribute.label
        val view = requireActivity().layoutInflater.inflate(viewResource, null)
        valuesView = view.findViewById(R.id.values)
        valuesView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        valuesView.addDividerDecoration(DividerItemDecoration.VERTICAL)
        valuesView.adapter = newAdapter()
        // The OK button has no listener because values are already written on each toggle, so it
        // only closes the dialog.
        return MpAlertDialog.Builder(requireActivity())
            .setTitle(label)
            .setView(view)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    protected abstract fun newViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseValueViewHolder


    protected abstract fun isChecked(valueKey: String): Boolean

    protected abstract inner class BaseValueViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun onCheckedChanged(valueKey: String, checked: Boolean) {
            // Writes straight to the model on every toggle; attribute.key must be non-null or this
            // throws.
            syiModel.setAttributeValue(attribute.key!!, valueKey, checked)
            if (shouldNotifyOnEveryCheck) {
                // Posted so the list is not refreshed while the check change is still being dispatched
                valuesView.post { valuesView.adapter?.notifyDataSetChanged() }
            }
        }

        abstract fun bind(value: Syi2Form.Attribute.Value)
    }
}
