/*
 * Asks the user to confirm account deletion, and on the positive button reports RESULT_OK to the
 * fragment set as this dialog's target.
 */
package com.evtetec.android.features.myprofile.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.myprofile.R

class DeleteAccountDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive button passes request code 103 with null data straight to the target's
        // onActivityResult; if no target is set, the safe call sends nothing.
        return MpAlertDialog.Builder(requireContext())
            .setMessage(R.string.profileSettingsDeleteAccountAlertTitle)
            .setPositiveButton(R.string.profileSettingsDeleteAccountAlertButtonContinue) { _, _ ->
                targetFragment?.onActivityResult(103, Activity.RESULT_OK, null)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
