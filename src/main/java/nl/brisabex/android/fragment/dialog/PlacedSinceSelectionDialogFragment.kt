package nl.brisabex.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.SearchParams

/**
 * Lets the user pick since when the ads of a search were placed. The choice goes to the target
 * fragment, or else to the activity, when it is a [PlacedSinceSelectionDialogListener].
 */
class PlacedSinceSelectionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val values = SearchParams.PlacedSince.values()
        return MpAlertDialog.Builder(requireActivity())
            .setTitle(R.string.placedSince)
            .setItems(values.map { it.displayString }.toTypedArray()) { _, which ->
                @Suppress("DEPRECATION")
                val listener = (targetFragment ?: activity) as? PlacedSinceSelectionDialogListener
                listener?.placedSinceValueSelected(values[which])
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PlacedSinceSelectionDialogFragment = PlacedSinceSelectionDialogFragment()
    }
}
