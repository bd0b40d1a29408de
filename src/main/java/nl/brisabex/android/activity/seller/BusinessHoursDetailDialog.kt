/*
 * Shows a seller's business hours in an alert dialog built from two preformatted strings: one of
 * day labels and one of matching values. The static show call packs a ViewState into the
 * fragment's arguments, and onCreateDialog reads it back. Show is therefore the entry point that
 * supplies the data the dialog needs.
 */
package nl.brisabex.android.activity.seller

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import java.io.Serializable
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpDialogFragment

class BusinessHoursDetailDialog : MpDialogFragment() {

    /**
     * Serializable so that show can store it with putSerializable and onCreateDialog can read it
     * back.
     */
    data class ViewState(val dayLabels: String, val dayValues: String) : Serializable

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.business_hours_dialog, null)
        // A missing or wrongly typed argument fails fast here. This happens when the fragment is
        // created without going through show.
        val viewState = (arguments?.getSerializable(VIEW_STATE) as? ViewState)
            ?: throw IllegalArgumentException("BusinessHours not found")
        view.findViewById<TextView>(R.id.dayLabels).text = viewState.dayLabels
        view.findViewById<TextView>(R.id.dayValues).text = viewState.dayValues
        return MpAlertDialog.Builder(activity)
            .setView(view)
            .setTitle(R.string.businessHoursDialogTitle)
            .setNegativeButton(R.string.ok, null)
            .setCancelable(false)
            .create()
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, viewState: ViewState) {
            val dialog = BusinessHoursDetailDialog()
            val args = Bundle()
            args.putSerializable(VIEW_STATE, viewState)
            dialog.arguments = args
            // The class's simple name serves as the fragment tag.
            dialog.show(fragmentManager, BusinessHoursDetailDialog::class.java.simpleName)
        }

        const val VIEW_STATE = "view_state"
    }
}
