/*
 * Shows a layout resource in an alert dialog with no title. The companion show stores the layout
 * id in the fragment's arguments, and onCreateDialog reads it back from there, so the dialog can
 * be rebuilt from its arguments.
 */
package com.evtetec.android.features.syi.barcode

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog

/**
 * Shows the layout passed in the arguments in a dialog.
 */
class BarcodeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments or a non-positive id throw IllegalArgumentException.
        val layoutId = getLayoutId(arguments) ?: throw IllegalArgumentException()
        return MpAlertDialog.Builder(context)
            .setTitle(null)
            .setView(layoutInflater.inflate(layoutId, null))
            .create()
    }

    private fun getLayoutId(bundle: Bundle?): Int? {
        // Treats 0, which is also the default for an absent key, as no layout.
        val layoutId = bundle?.getInt(EXTRA_LAYOUT_ID, 0) ?: 0
        return if (layoutId > 0) layoutId else null
    }

    companion object {
        const val TAG = "barcodeDialog"
        private const val EXTRA_LAYOUT_ID = "layout_id"

        fun show(layoutId: Int, fm: FragmentManager) {
            val fragment = BarcodeDialogFragment()
            val args = Bundle()
            args.putInt(EXTRA_LAYOUT_ID, layoutId)
            fragment.arguments = args
            // TAG lets callers find this dialog again in the FragmentManager.
            fragment.show(fm, TAG)
        }
    }
}
