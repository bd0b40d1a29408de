/*
 * Shows a bottom sheet that explains barcode scanning. It shows a book-specific text when the book
 * flag is set in its arguments. show builds the instance, stores the flag through setBook and then
 * shows it, so onCreateView can read the flag back. Each button calls the hosting activity if it
 * implements Listener and then dismisses the sheet.
 */
package nl.brisabex.android.features.placing.syi.im.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.R

class BarcodePromptDialogCopy : BottomSheetDialogFragment() {
    interface Listener {
        fun onScanBarcodeClick()
        fun onSkipBarcodeClick()
    }

    companion object {
        fun show(fm: FragmentManager, isBook: Boolean) =
            BarcodePromptDialogCopy().setBook(isBook).show(fm, "BarcodePromptDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(
            R.layout.barcode_prompt_bottom_sheet_copy,
            container,
            false
        )
        val messageTextView = view.findViewById<TextView>(R.id.message)
        val takePhotoButton = view.findViewById<View>(R.id.primaryButton)
        val choosePhotoButton = view.findViewById<View>(R.id.secondaryButton)
        // isBook reads false when no arguments were set, so the general text is the default.
        messageTextView.setText(
            if (arguments.isBook) R.string.instantMatchBarcodeBooksExplainBody else R.string.instantMatchBarcodeExplainBody
        )
        // If the activity does not implement Listener, the click only dismisses the sheet.
        takePhotoButton.setOnClickListener {
            (activity as? Listener)?.onScanBarcodeClick()
            dismiss()
        }

        choosePhotoButton.setOnClickListener {
            (activity as? Listener)?.onSkipBarcodeClick()
            dismiss()
        }
        return view
    }
}
