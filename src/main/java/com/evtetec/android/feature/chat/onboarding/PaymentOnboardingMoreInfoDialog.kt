/*
 * Shows the payment onboarding more-info content as a dialog fragment whose close button dismisses
 * it.
 */
package com.evtetec.android.feature.chat.onboarding

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.evtetec.android.feature.chat.databinding.PaymentOnboardingViewerMoreInfoBinding

internal class PaymentOnboardingMoreInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder takes the fragment's context, which is set by the time the fragment manager
        // asks for the dialog.
        val dialogBuilder = AlertDialog.Builder(context)

        // Contentview voor de alert dialog
        val binding: PaymentOnboardingViewerMoreInfoBinding =
            PaymentOnboardingViewerMoreInfoBinding.inflate(layoutInflater)
        // Calling the fragment's dismiss rather than the dialog's removes the fragment too,
        // keeping the fragment manager in step with the screen.
        binding.moreInfoClose.setOnClickListener { dismiss() }

        dialogBuilder.setView(binding.root)

        val dialog = dialogBuilder.create()

        return dialog
    }

    companion object {

        /**
         * The simple class name serves as the fragment tag, so show always uses the same tag.
         */
        val TAG: String = PaymentOnboardingMoreInfoDialog::class.java.simpleName

        fun show(fragmentManager: FragmentManager) {
            PaymentOnboardingMoreInfoDialog().show(fragmentManager, TAG)
        }
    }
}
