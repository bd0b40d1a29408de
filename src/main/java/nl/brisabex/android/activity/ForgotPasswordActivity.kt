/*
 * Lets the user request a password reset by email. The send button is enabled only while the field
 * holds a valid-looking address. A click logs analytics, calls resetPassword and shows a blocking
 * waiting dialog. The network callback never touches the activity; it posts a sticky
 * ForgotPasswordResultEvent on the default EventBus. onEventMainThread then hides the dialog,
 * shows a success or error message and removes the sticky event, and a positive click on the
 * success message finishes the activity.
 */
package nl.brisabex.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import com.evtetec.android.core.eventbus.ForgotPasswordResultEvent
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.core.ui.dialog.showWithMessage
import com.evtetec.android.core.utils.Utils
import com.evtetec.android.feature.identity.passwordreset.databinding.ActivityForgotPasswordBinding
import com.evtetec.android.networking.capi.PostReply
import de.greenrobot.event.EventBus
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.fragment.MpFragmentActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.hmb
import unnamed.wm3
import unnamed.ykd

class ForgotPasswordActivity :
    MpFragmentActivity(),
    wm3 {
    private lateinit var binding: ActivityForgotPasswordBinding

    private val sendClickListener =
        View.OnClickListener {
            // Both branches send the PasswordResetBegin action; only the label differs, and it is
            // set just for the leaked-password flow.
            if (isLeakedPasswordFlow) {
                analyticsTracker.sendEvent(GAEventCategory.LOGIN, "PasswordResetBegin", "Changepasswordprompt")
            } else {
                analyticsTracker.sendEvent(GAEventCategory.LOGIN, "PasswordResetBegin", "")
            }
            sendForgotPasswordRequest(binding.emailInput.text.toString())
        }

    private val emailFieldWatcher =
        object : ykd {
            override fun afterTextChanged(s: Editable) {
                val email = binding.emailInput.text.toString()
                binding.sendButton.isEnabled = email.isNotEmpty() && Utils.validEmailAddress(email)
            }
        }

    /**
     * Callback for the reset password request sent to the MergedApi
     */
    private class ResetPasswordCallback : Callback<PostReply?> {
        override fun onResponse(
            call: Call<PostReply?>,
            response: Response<PostReply?>,
        ) {
            // Any HTTP response counts as a result, but only a 2xx code reports success, so a 404
            // posts false. Posting it sticky keeps the event until onEventMainThread removes it.
            EventBus.getDefault().postSticky(ForgotPasswordResultEvent(response.isSuccessful))
        }

        override fun onFailure(
            call: Call<PostReply?>,
            t: Throwable,
        ) {
            // Network errors and other exceptions always report failure.
            EventBus.getDefault().postSticky(ForgotPasswordResultEvent(false))
        }
    }

    private fun handleExtras() {
        val extras = intent.extras
        if (extras != null) {
            val email = extras.getString(Intent.EXTRA_EMAIL)
            if (email != null) {
                binding.emailInput.setText(email)
            }
        }
    }

    /**
     * True only when the leaked-password key is present and an email extra is also supplied; the
     * key's value is never read.
     */
    private val isLeakedPasswordFlow: Boolean
        get() {
            val extras = intent.extras
            return extras != null &&
                extras.containsKey("EXTRA_IS_LEAKED_PASSWORD") &&
                intent.extras?.getString(Intent.EXTRA_EMAIL) != null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding.emailInput.addTextChangedListener(emailFieldWatcher)
        binding.sendButton.setOnClickListener(sendClickListener)

        // Runs after the watcher is attached, so a prefilled email also updates the send button's
        // enabled state.
        handleExtras()
    }

    private fun sendForgotPasswordRequest(email: String) {
        // A new callback is made for each request; as a nested, non-inner class it holds no
        // reference to the activity and reports only through the event bus.
        val callback = ResetPasswordCallback()

        ApiProvider.getInstance().mergedApi.resetPassword(email, callback)

        // Also show a modal dialog so that the user cannot make changes while waiting for the result
        WaitingDialogFragment.showWaitingDialog(this)
    }

    fun onEventMainThread(forgotPasswordResult: ForgotPasswordResultEvent) {
        // Closes the dialog opened by sendForgotPasswordRequest before any message is shown.
        WaitingDialogFragment.hideWaitingDialog(this)
        if (forgotPasswordResult.success) {
            val positiveMessage = hmb.n.titleThankYou
            val successMessage = hmb.n.messageRetrievePasswordSuccess
            val positiveMap = Bundle()
            // This flag lets doPositiveClick tell the success dialog from the error dialog.
            positiveMap.putBoolean(RETRIEVED_SUCCESSFULLY, true)
            showWithMessage(positiveMessage, successMessage, this, positiveMap)
        } else {
            // A null or empty error message falls back to the generic try-again-later text.
            showWithMessage(
                0,
                if (forgotPasswordResult.errorMessage == null || forgotPasswordResult.errorMessage!!.isEmpty()) getString(hmb.n.errorTryAgainLater) else forgotPasswordResult.errorMessage,
                this,
            )
        }
        // Remove the sticky event now that it is handled.
        EventBus.getDefault().removeStickyEvent(ForgotPasswordResultEvent::class.java)
    }

    override fun doPositiveClick(extra: Bundle?) {
        // The error dialog passes no bundle, so only the success dialog closes the screen.
        if (extra != null && extra.getBoolean(RETRIEVED_SUCCESSFULLY, false)) {
            finish()
        }
    }

    override fun doNegativeClick(extra: Bundle) {
        // we don't care
    }

    override fun onResume() {
        super.onResume()
        // Skips the page view when the activity is re-created by a configuration change, so a
        // rotation does not count a second visit.
        if (!isRestartedFromConfigChange) {
            analyticsTracker.sendPageView("/FORGOTTENPASSWORD", AnalyticsPageType.RECOVER_ACCOUNT)
        }
    }

    companion object {
        private const val RETRIEVED_SUCCESSFULLY = "retrievedSuccessfully"

        @JvmOverloads
        @JvmStatic
        fun createIntent(
            context: Context,
            email: String? = null,
        ): Intent {
            val intent = Intent(context, ForgotPasswordActivity::class.java)
            // With a null email no extra is added, so handleExtras leaves the field empty and
            // isLeakedPasswordFlow is false.
            if (email != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, email)
            }
            return intent
        }
    }
}
