/*
 * Holds barcode navigation: starting the how-to activity, showing the barcode dialog for a layout
 * id, and dismissing that dialog.
 */
package nl.brisabex.android.features.syi.barcode

import android.app.Activity

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class BarcodeRouter {

    fun showHowto(context: Activity, isBook: Boolean) {
        context.startActivity(BarcodeHowtoActivity.create(context, isBook))
    }

    fun showDialog(@IdRes layoutId: Int, fm: FragmentManager) {
        BarcodeDialogFragment.show(layoutId, fm)
    }

    /**
     * Finds the dialog by the "barcodeDialog" tag and does nothing if no DialogFragment has that
     * tag.
     */
    fun dismissDialog(fm: FragmentManager) {
        (fm.findFragmentByTag("barcodeDialog") as? DialogFragment)?.dismiss()
    }
}
