/*
 * Shows a dialog whose body is inflated from a layout resource id. show stores the id in the
 * arguments bundle, and onCreateDialog reads it back from there, so the id is still available when
 * the fragment is re-created.
 */
package nl.brisabex.android.features.syi.barcode

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.ui.dialog.MpAlertDialog

class BarcodeDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "barcodeDialog"
        private const val EXTRA_LAYOUT_ID = "layout_id"

        fun show(layoutId: Int, fm: FragmentManager) {
            val df = BarcodeDialogFragment()
            df.arguments = Bundle().apply {
                putInt(EXTRA_LAYOUT_ID, layoutId)
            }
            df.show(fm, TAG)
        }
    }

    private fun getLayoutId(bundle: Bundle?): Int? {
        // Uses 0 as the missing marker because valid resource ids are positive; a null bundle or
        // an absent key also gives null.
        val value = bundle?.getInt(EXTRA_LAYOUT_ID, 0) ?: 0
        return if (value > 0) value else null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if there is no positive layout id, for example when the fragment is created
        // without going through show.
        val layoutId = getLayoutId(arguments) ?: throw IllegalArgumentException()
        return MpAlertDialog.Builder(context)
            .setTitle(null)
            .setView(layoutInflater.inflate(layoutId, null))
            .create()
    }
}
