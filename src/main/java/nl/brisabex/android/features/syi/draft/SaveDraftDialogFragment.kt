/*
 * Shows a cancelable dialog asking whether to save the ad as a draft and reports the chosen button
 * to the hosting activity through Callback. If the activity does not implement Callback, a button
 * press only closes the dialog.
 */
package nl.brisabex.android.features.syi.draft

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.fragment.MpDialogFragment
import nl.brisabex.android.syi.R

class SaveDraftDialogFragment : MpDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return MpAlertDialog.Builder(activity)
                .setTitle(R.string.newSyiSaveAdDialogTitle)
                .setMessage(R.string.newSyiSaveAdDialogMessage)
                .setCancelable(true)
                .setNegativeButton(R.string.newSyiSaveAdNegativeButtonText) { _, _ -> (activity as? Callback)?.onSaveDraftCancel() }
                .setPositiveButton(R.string.newSyiSaveAdPositiveButtonText) { _, _ -> (activity as? Callback)?.onSaveDraftOk() }
                .setInverseBackgroundForced(true).create()
    }

    interface Callback {

        fun onSaveDraftOk()

        fun onSaveDraftCancel()
    }

    companion object {

        /**
         * Each call adds a new instance under the tag save_draft.
         */
        fun show(fm: FragmentManager) = SaveDraftDialogFragment().show(fm, "save_draft")
    }
}
