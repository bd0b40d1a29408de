/*
 * Shows a bottom sheet asking the user whether to scan a barcode, with body text picked by a book
 * flag kept in the fragment arguments. The companion show call stores the flag through setBook
 * before showing. onCreateView reads the flag back. Each button calls the host activity only if it
 * implements Listener, then closes the sheet.
 */
package nl.brisabex.android.features.syi.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.brisabex.android.syi.R

class BarcodePromptDialog : BottomSheetDialogFragment() {

    interface Listener {
        fun onSkipBarcodeClick()
        fun onScanBarcodeClick()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.barcode_prompt_bottom_sheet, container, false)

        val message: TextView = view.findViewById(R.id.message)
        val primaryButton: View = view.findViewById(R.id.primaryButton)
        val secondaryButton: View = view.findViewById(R.id.secondaryButton)

        // A missing arguments bundle or key reads as false, so the sheet falls back to the
        // non-book text.
        val isBook = arguments.isBook()

        message.setText(when (isBook) {
            true -> nl.brisabex.android.R.string.instantMatchBarcodeBooksExplainBody
            false -> nl.brisabex.android.R.string.instantMatchBarcodeExplainBody
        })

        // Callbacks go to the activity, not to a parent fragment. A host that does not implement
        // Listener gets no call, but the sheet still closes.
        primaryButton.setOnClickListener {
            (activity as? Listener)?.onScanBarcodeClick()
            dismiss()
        }
        secondaryButton.setOnClickListener {
            (activity as? Listener)?.onSkipBarcodeClick()
            dismiss()
        }
        return view
    }


    companion object {
        fun show(fm: FragmentManager, isBook: Boolean) {
            BarcodePromptDialog().setBook(isBook).show(fm, "BarcodePromptDialog")
        }
    }

}

private const val EXTRA_IS_BOOK = "is_book"

private fun Bundle?.isBook(): Boolean {
    return this?.getBoolean(EXTRA_IS_BOOK) == true
}

/**
 * Replaces any existing arguments bundle rather than adding to it, so it must run before show.
 */
private fun DialogFragment.setBook(isBook: Boolean): DialogFragment = this.apply {
    arguments = Bundle().also { args ->
        args.putBoolean(EXTRA_IS_BOOK, isBook)
    }
}
