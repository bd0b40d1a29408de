/*
 * Shows the more-info layout inside a plain AlertDialog whose close button dismisses it. The
 * companion's show() adds the fragment under its class's simple name as tag, so the fragment
 * manager can look it up again.
 */
package nl.brisabex.android.chat.payment.onboarding

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.feature.chat.databinding.PaymentOnboardingViewerMoreInfoBinding

internal class PaymentOnboardingMoreInfoDialog : DialogFragment() {

    companion object {
        val TAG: String = PaymentOnboardingMoreInfoDialog::class.java.simpleName
        fun show(fragmentManager: FragmentManager) =
            PaymentOnboardingMoreInfoDialog().show(fragmentManager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        // The binding is inflated with the fragment's own layoutInflater, and the close listener
        // is attached before the view is handed to the builder.
        val view = PaymentOnboardingViewerMoreInfoBinding.inflate(layoutInflater)
            .apply { moreInfoClose.setOnClickListener { dismiss() } }
        builder.setView(view.root)
        return builder.create()
    }
}
