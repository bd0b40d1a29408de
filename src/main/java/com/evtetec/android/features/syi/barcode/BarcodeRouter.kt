package com.evtetec.android.features.syi.barcode

import android.app.Activity

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A [BarcodeRouter] for showing barcodes and responses to barcodes.
 */
class BarcodeRouter {

    /**
     * Show Barcode scanner.
     *
     * @param layoutId The layout to show.
     * @param fm The support fragment manager to show the dialog in.
     */
    fun showDialog(layoutId: Int, fm: FragmentManager) {
        // dismissDialog finds the fragment by the tag "barcodeDialog", so it can only close a
        // dialog added under that exact tag.
        BarcodeDialogFragment.show(layoutId, fm)
    }

    /**
     * Remove an active [BarcodeDialogFragment].
     *
     * @param fm The support fragment manager that holds the fragment.
     */
    fun dismissDialog(fm: FragmentManager) {
        (fm.findFragmentByTag("barcodeDialog") as? DialogFragment)?.dismiss()
    }

    /**
     * Show the howto-page you can get information from if the barcode is not found.
     *
     * @param context The current [Activity].
     * @param isBook If you want to search for a book or something else.
     */
    fun showHowto(context: Activity, isBook: Boolean) {
        // isBook is passed unchanged to BarcodeHowtoActivity.create.
        context.startActivity(BarcodeHowtoActivity.create(context, isBook))
    }
}
