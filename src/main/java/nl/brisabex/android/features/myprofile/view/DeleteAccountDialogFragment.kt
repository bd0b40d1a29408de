/*
 * Asks the user to confirm deleting their account. Continue calls the target fragment's
 * onActivityResult with 103 and RESULT_OK, while cancel dismisses without reporting anything.
 */
package nl.brisabex.android.features.myprofile.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.myprofile.R
import androidx.fragment.app.DialogFragment

class DeleteAccountDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MpAlertDialog.Builder(requireContext())
            .setMessage(R.string.profileSettingsDeleteAccountAlertTitle)
            .setPositiveButton(R.string.profileSettingsDeleteAccountAlertButtonContinue) { _, _ ->
                targetFragment?.onActivityResult(103, Activity.RESULT_OK, null)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
