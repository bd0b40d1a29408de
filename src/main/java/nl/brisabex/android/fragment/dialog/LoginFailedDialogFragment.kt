/*
 * Builds the alert shown after a failed login from arguments that newInstance packs into a bundle.
 * onCreateDialog reads them back. The reset flag picks which positive button appears: reset
 * password or try again. The create-account flag adds a neutral button. The email address goes
 * into whichever follow-up screen the user picks, but the extras bundle goes only into the retried
 * login.
 */
package nl.brisabex.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpDialogFragment

/**
 * Tells that a login failed. The user can try again with the same email address, or, when the
 * server asks for a new password, go to the password reset.
 */
class LoginFailedDialogFragment : MpDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment made without newInstance has no arguments. The empty bundle then makes every
        // lookup below return null or false, so the dialog shows no message and offers try again
        // with no email.
        val arguments = arguments ?: Bundle()
        val emailAddress = arguments.getString(EMAIL_ADDRESS)
        val extras = arguments.getBundle(EXTRAS_BUNDLE)
        val activity = requireActivity()

        val builder = MpAlertDialog.Builder(activity)
            .setTitle(R.string.loginFailedTitle)
            .setMessage(arguments.getString(ERROR_MESSAGE))
        // Only one of the two positive buttons is set. The try-again path hands the extras on; the
        // reset path does not.
        if (arguments.getBoolean(RESET_REQUIRED)) {
            builder.setPositiveButton(R.string.loginFailedResetPassword) { _, _ ->
                activity.startActivity(NavigationActions.openForgotPassword(emailAddress))
            }
        } else {
            builder.setPositiveButton(R.string.loginFailedTryAgain) { _, _ ->
                LoginDialogFragment.showWithArguments(activity.supportFragmentManager, emailAddress, null, extras)
            }
        }
        if (arguments.getBoolean(OFFER_CREATE_ACCOUNT)) {
            // Create account prefills the email address but passes no extras and false, so a login
            // that follows is not tied to the screen that asked.
            builder.setNeutralButton(R.string.loginOptionsCreateAccount) { _, _ ->
                LoginDialogFragment.startCreateAccountFlow(activity, false, emailAddress, null)
            }
        }
        // Cancel has no listener, so it only dismisses the dialog.
        return builder.setNegativeButton(R.string.loginOptionsCancel, null).create()
    }

    companion object {
        private const val EMAIL_ADDRESS = "emailAddress"
        private const val ERROR_MESSAGE = "errorMessage"
        private const val EXTRAS_BUNDLE = "extrasBundle"
        private const val RESET_REQUIRED = "resetRequired"
        private const val OFFER_CREATE_ACCOUNT = "offerCreateAccount"

        /**
         * JvmOverloads gives Java callers a four-argument form in which offerCreateAccount is
         * false.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            emailAddress: String?,
            errorMessage: String?,
            extras: Bundle?,
            isResetRequired: Boolean,
            offerCreateAccount: Boolean = false,
        ): LoginFailedDialogFragment = LoginFailedDialogFragment().apply {
            arguments = bundleOf(
                EMAIL_ADDRESS to emailAddress,
                ERROR_MESSAGE to errorMessage,
                EXTRAS_BUNDLE to extras,
                RESET_REQUIRED to isResetRequired,
                OFFER_CREATE_ACCOUNT to offerCreateAccount,
            )
        }
    }
}
