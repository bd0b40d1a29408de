/*
 * Shows a badge-style dialog saying account activation failed. showWithMessage puts the message
 * into the fragment arguments, and onCreateDialog reads it back, fills the first line, hides the
 * slogan, adds one button, sets the error image and builds the dialog from builder.
 */
package nl.brisabex.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.appresources.R
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class AccountConfirmationFailedDialogFragment : BadgeDialogFragment() {

    override fun getTitleResource() = R.string.accountActivationDialogTitle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The Dialog returned here is discarded; the one returned is created from builder after
        // the changes below.
        super.onCreateDialog(savedInstanceState)

        // A missing arguments bundle and a null message both fall back to the generic
        // try-again-later text.
        val errorMessage = arguments?.getString(EXTRA_ERROR_MESSAGE) ?: getString(R.string.errorTryAgainLater)
        setLine1(errorMessage)

        setSloganVisibility(false)

        // No click listener is passed.
        builder.setPositiveButton(R.string.accountActivationFailureButtonText, null)

        setErrorImage()

        return builder.create()
    }

    companion object {
        private const val TAG = "AccountConfirmationFailedDialogFragment"
        private const val EXTRA_ERROR_MESSAGE = "ErrorMessage"

        @JvmStatic
        fun showWithMessage(fm: FragmentManager, errorMessage: String?) {
            val args = Bundle().apply {
                putString(EXTRA_ERROR_MESSAGE, errorMessage)
            }
            AccountConfirmationFailedDialogFragment().apply {
                arguments = args
            }.show(fm, TAG)
        }
    }
}
