/*
 * Shows a bottom sheet that offers to scan a barcode or skip, and sends the user's choice to the
 * hosting activity. The companion `show` stores the book flag in the fragment arguments before
 * showing the sheet. `onCreateView` reads the flag back to pick the message text, so the choice
 * lives in the arguments and not in a field. Each button first calls the activity's `Listener`, if
 * the activity implements one, and then dismisses the sheet.
 */
package com.evtetec.android.features.syi.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtetec.android.feature.syi.R

/**
 * A BottomSheetDialogFragment made to show the user
 * that there is an opportunity to scan a barcode or move on.
 */
class BarcodePromptDialog : BottomSheetDialogFragment() {

    /**
     * The listener to use hosted actions.
     */
    interface Listener {
        /**
         * When [R.id.primaryButton] is clicked.
         */
        fun onScanBarcodeClick()

        /**
         * When [R.id.secondaryButton] is clicked.
         */
        fun onSkipBarcodeClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = layoutInflater.inflate(R.layout.barcode_prompt_bottom_sheet, container, false)

        val message = root.findViewById<TextView>(R.id.message)
        val primaryButton = root.findViewById<View>(R.id.primaryButton)
        val secondaryButton = root.findViewById<View>(R.id.secondaryButton)

        // `isBook()` gives false when the arguments are null or lack the flag, so a sheet created
        // without `show` displays the non-book text.
        message.setText(when (arguments.isBook()) {
            true -> nl.brisabex.android.R.string.instantMatchBarcodeBooksExplainBody
            false -> nl.brisabex.android.R.string.instantMatchBarcodeExplainBody
        })
        // The listener runs before `dismiss()`. If the activity is not a `Listener`, a tap only
        // closes the sheet.
        primaryButton.setOnClickListener {
            (activity as? Listener)?.onScanBarcodeClick()
            dismiss()
        }
        secondaryButton.setOnClickListener {
            (activity as? Listener)?.onSkipBarcodeClick()
            dismiss()
        }

        return root
    }

    companion object {
        fun show(fm: FragmentManager, isBook: Boolean) {
            BarcodePromptDialog().setBook(isBook).show(fm, "BarcodePromptDialog")
        }
    }

}
