/*
 * Shows a cancelable dialog asking whether to save the ad as a draft, and reports the choice to
 * the hosting activity. The positive button calls onSaveDraftOk and the negative button calls
 * onSaveDraftCancel. Each is called only if the activity implements Callback; otherwise the press
 * is silently ignored.
 */
package com.evtetec.android.features.syi.draft

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.fragment.MpDialogFragment

class SaveDraftDialogFragment : MpDialogFragment() {
    companion object {
        fun show(fm: FragmentManager) {
            val fragment = SaveDraftDialogFragment()
            // The tag identifies this dialog in the FragmentManager.
            fragment.show(fm, "save_draft")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MpAlertDialog.Builder(activity)
        .setTitle(R.string.newSyiSaveAdDialogTitle)
        .setMessage(R.string.newSyiSaveAdDialogMessage)
        .setCancelable(true)
        .setNegativeButton(R.string.newSyiSaveAdNegativeButtonText) {
            _, _ ->
                (activity as? Callback)?.onSaveDraftCancel()
        }
        .setPositiveButton(R.string.newSyiSaveAdPositiveButtonText) {
            _, _ ->
                (activity as? Callback)?.onSaveDraftOk()
        }
        .setInverseBackgroundForced(true)
        .create()

    /**
     * Implemented by the activity that hosts the dialog; the fragment casts its activity to this
     * type when a button is pressed.
     */
    interface Callback {
        fun onSaveDraftOk()
        fun onSaveDraftCancel()
    }
}
