/*
 * Shows a dialog whose body is the inflated explanation layout, and whose hide button dismisses
 * it. Callers open it through the companion show, which adds the fragment under the class's simple
 * name as its tag.
 */
package nl.brisabex.android.address.explanation

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import nl.brisabex.android.address.databinding.MyAddressExplanationBinding

class AddressExplanationDialog : DialogFragment() {

    companion object {
        /**
         * The tag is the simple class name, so the shown instance can be found again with
         * findFragmentByTag.
         */
        private val TAG = AddressExplanationDialog::class.java.simpleName

        fun show(fragmentManager: FragmentManager) {
            AddressExplanationDialog().show(fragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)

        val binding = MyAddressExplanationBinding.inflate(layoutInflater)
        // The dialog closes only through this button or the platform's usual cancel gestures,
        // since the builder sets no buttons of its own.
        binding.content.hideExplanationButton.setOnClickListener {
            dismiss()
        }

        builder.setView(binding.root)

        return builder.create()
    }
}
