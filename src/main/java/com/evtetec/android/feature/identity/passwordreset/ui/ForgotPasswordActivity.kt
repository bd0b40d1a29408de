/*
 * Lets a user ask for a password reset email and shows the server's answer in a dialog. onCreate
 * inflates the binding that the email watcher and the request coroutine later read, so the binding
 * must exist before either of them runs. A click on the send button logs an analytics event and
 * then launches a coroutine. That coroutine shows a waiting dialog, calls the API, hides the
 * waiting dialog and composes a result dialog. The result dialog's OK button finishes the activity
 * whether the request succeeded or failed.
 */
package com.evtetec.android.feature.identity.passwordreset.ui

import android.os.Bundle
import android.text.Editable
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.utils.Utils
import unnamed.AppResourceIds
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.fragment.MpFragmentActivity
import com.evtetec.android.core.utils.SimpleTextWatcher
import com.evtetec.android.networking.parseBffError
import com.evtetec.android.core.ui.dialog.HzGenericDialogCompose
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.ui.dialog.rememberDialogState
import unnamed.PasswordResetApi
import com.evtetec.android.feature.identity.passwordreset.databinding.ActivityForgotPasswordBinding
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Activity for password resets to be initiated by a user. User has to enter
 * an email address which is sent to the server so that he/she will receive an e-mail.
 */
class ForgotPasswordActivity : MpFragmentActivity() {

    /**
     * Resolved lazily from Koin on first use, which happens inside the request coroutine.
     */
    private val identityApi: PasswordResetApi by inject()
    private lateinit var binding: ActivityForgotPasswordBinding

    private inner class EmailFieldWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val email = binding.emailInput.text.toString()
            // Runs after every edit, so the button follows the current text; an empty field
            // disables it without calling the validator.
            binding.sendButton.isEnabled = email.isNotEmpty() && Utils.validEmailAddress(email)
        }
    }

    /**
     * Both conditions must hold, so this action with an empty email counts as the ordinary flow;
     * only the analytics label depends on the result.
     */
    private fun isLeakedPasswordFlow(): Boolean {
        return "horizon.action.leakedpassword.open" == intent.action &&
            ResetIntentReader.email(intent).isNotEmpty()
    }

    /**
     * Launched in lifecycleScope, so the request and the dialog work are cancelled if the activity
     * is destroyed mid-call.
     */
    private fun sendForgotPasswordRequest(emailAddress: String): Job =
        lifecycleScope.launch {
            WaitingDialogFragment.showWaitingDialog(this@ForgotPasswordActivity)

            // An IOException becomes null and takes the failure path, while a non-2xx HTTP reply
            // still gives a response whose isSuccessful is false.
            val resetPasswordResponse = try {
                identityApi.resetPasswordForAccount(PasswordResetApi.ForgotPasswordData(emailAddress))
            } catch (e: IOException) {
                null
            }

            WaitingDialogFragment.hideWaitingDialog(this@ForgotPasswordActivity)

            binding.dialog.setContent {
                // The state is shown at once, so the result dialog appears as soon as this content
                // is set.
                val dialogState = rememberDialogState().apply { show() }
                // A failed request shows an empty title with only a message.
                val title = if (resetPasswordResponse?.isSuccessful == true) {
                    getString(AppResourceIds.StringIds.titleThankYou)
                } else {
                    ""
                }
                val message = if (resetPasswordResponse?.isSuccessful == true) {
                    getString(AppResourceIds.StringIds.messageRetrievePasswordSuccess)
                } else {
                    // On failure, the server's parsed error message is shown; a network error, a
                    // missing body, an unparsable body or a null message falls back to the generic
                    // retry text.
                    resetPasswordResponse?.errorBody()?.let {
                        val bffError = it.parseBffError()
                        bffError?.message
                    } ?: getString(AppResourceIds.StringIds.errorTryAgainLater)
                }
                HzGenericDialogCompose(
                    dialogState = dialogState,
                    titleText = title,
                    messageText = message,
                    confirmButton = ButtonConfig(
                        text = getString(AppResourceIds.StringIds.ok),
                        onClick = { finish() },
                    ),
                )
            }
        }

    /**
     * Initial setup of the UI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The keyboard starts hidden, even when the field is prefilled.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The watcher is attached before setText, so a valid address prefilled from the intent
        // enables the send button right away.
        binding.emailInput.addTextChangedListener(EmailFieldWatcher())
        binding.emailInput.setText(ResetIntentReader.email(intent))
        binding.sendButton.setOnClickListener {
            // The two flows differ only in the event label: "Changepasswordprompt" for the
            // leaked-password entry and empty otherwise.
            if (isLeakedPasswordFlow()) {
                analyticsTracker.sendEvent(
                    GAEventCategory.LOGIN,
                    "PasswordResetBegin",
                    "Changepasswordprompt",
                )
            } else {
                analyticsTracker.sendEvent(GAEventCategory.LOGIN, "PasswordResetBegin", "")
            }
            sendForgotPasswordRequest(binding.emailInput.text.toString())
        }
    }

    override fun onResume() {
        super.onResume()

        // Don't track page change if we have come back to this activity because of configuration change
        if (!isRestartedFromConfigChange) {
            analyticsTracker.sendPageView("/FORGOTTENPASSWORD", AnalyticsPageType.RECOVER_ACCOUNT)
        }
    }
}
