/*
 * Shows a cancelable confirmation dialog about saving changes and passes the user's choice to the
 * hosting activity through Callback. Each button checks whether the activity implements Callback
 * and does nothing more if it does not. No cancel listener is set, so dismissing with back or
 * outside reaches neither callback.
 */
package com.evtetec.android.features.syi.ryi

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.fragment.MpDialogFragment

class SaveRyiChangesDialogFragment : MpDialogFragment() {

    /**
     * Implemented by the host activity, which is looked up on every button tap rather than stored.
     */
    interface Callback {
        fun onSaveRyiChanges()

        fun onCancelRyiChanges()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MpAlertDialog
            .Builder(activity)
            .setTitle(R.string.ryiSaveChangesTitle)
            .setMessage(R.string.ryiSaveChangesMessage)
            .setCancelable(true)
            .setNegativeButton(R.string.ryiSaveChangesNegative) { _, _ ->
                (activity as? Callback)?.onCancelRyiChanges()
            }
            .setPositiveButton(R.string.ryiSaveChangesPositive) { _, _ ->
                (activity as? Callback)?.onSaveRyiChanges()
            }
            .setInverseBackgroundForced(true)
            .create()

    companion object {
        fun show(fm: FragmentManager) {
            // The fixed tag lets the FragmentManager identify this dialog among its fragments.
            SaveRyiChangesDialogFragment().show(fm, "save_ryi_changes")
        }
    }
}
