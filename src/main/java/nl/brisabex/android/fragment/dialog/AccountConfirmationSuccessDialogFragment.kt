/*
 * An alert dialog with a title, a message and an OK button that confirms the account is set up,
 * shown through show.
 */
package nl.brisabex.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.R

/**
 * Tells the user that the account is confirmed.
 */
class AccountConfirmationSuccessDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MpAlertDialog.Builder(requireContext())
            .setTitle(R.string.accountConfirmationSuccessTitle)
            .setMessage(R.string.accountConfirmationSuccessMessage)
            .setPositiveButton(R.string.ok, null)
            .create()

    companion object {
        // The tag is what the FragmentManager uses to find the shown dialog again.
        private const val TAG = "AccountConfirmationSuccessDialogFragment"

        // @JvmStatic lets Java callers write AccountConfirmationSuccessDialogFragment.show(fm).
        @JvmStatic
        fun show(fm: FragmentManager) {
            AccountConfirmationSuccessDialogFragment().show(fm, TAG)
        }
    }
}
