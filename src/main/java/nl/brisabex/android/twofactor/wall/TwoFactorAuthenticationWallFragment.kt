/*
 * A fragment with no visible content that carries out the 2FA wall events sent by its view model.
 * Its observer turns each event into one UI step: it starts the phone verification activity, shows
 * a success snackbar, shows an indefinite info snackbar with a link, or opens settings. The
 * activity's result code goes back to the view model, which then sends the next event. A login
 * event makes the view model check the phone number again.
 */
package nl.brisabex.android.twofactor.wall

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent
import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzSnackBar
import com.evtetec.core.designsystem.utils.MpTextUtils
import com.evtetec.core.designsystem.utils.ResourcesProviderImpl

import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.twofactor.TwoFactorGaEvents
import nl.brisabex.android.twofactor.TwoFactorVerificationBase
import nl.brisabex.android.twofactor.TwoFactorVerificationEnterPhone

import org.koin.androidx.viewmodel.ext.android.viewModel

class TwoFactorAuthenticationWallFragment : MpFragment() {

    private val viewModel by viewModel<TwoFactorAuthenticationWallViewModel>()

    private fun show2FAWall() {
        val activity = requireActivity()
        val intent = TwoFactorVerificationEnterPhone.createIntentForProtectYourAccount(
            activity,
            TwoFactorGaEvents.createEventsFor2FAWallForMyMp()
        )
        // The built-in success screen is turned off because a PhoneVerified result already leads
        // to this fragment's own success snackbar.
        intent.putExtra(TwoFactorVerificationBase.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, false)
        intent.putExtra("EXTRA_SKIP_BUTTON_ENABLED", true)
        // The result comes back in onActivityResult, which matches it by this request code.
        startActivityForResult(intent, REQUEST_PHONE_VERIFICATION)
    }

    private fun showPhoneNumberVerifiedSuccessMessage() {
        // The snackbar is attached to the activity's root content view because this fragment's own
        // view is GONE and could not show it.
        val parentView = requireActivity().findViewById<View>(android.R.id.content)
        HzSnackBar.make(
            parentView,
            getString(R.string.twoFAPhoneNumberAddSuccessMessage),
            Snackbar.LENGTH_LONG
        ).setType(FeedbackNotificationView.Type.SUCCESS)
            .show()
    }

    private fun showProtectYourAccountInSettings() {
        val intent = NavigationActionsSettings.openSettings().apply {
            putExtra("extra_scroll_to_protect_your_account", true)
        }
        startActivity(intent)
    }

    private fun showWallCancellationMessage() {
        val parentView = requireActivity().findViewById<View>(android.R.id.content)
        // LENGTH_INDEFINITE keeps the message on screen until something dismisses it, such as the
        // link click below.
        val snackBar = HzSnackBar.make(parentView, "", Snackbar.LENGTH_INDEFINITE)
        snackBar.setType(FeedbackNotificationView.Type.INFO).setDescription(
            MpTextUtils.getSpannableLinkAnnotations(
                ResourcesProviderImpl(requireContext()),
                SpannableString(getText(R.string.verifyNumberSkipToastMessage)),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The click goes through the view model, which sends
                        // ShowProtectYourAccount, and the observer then opens settings. Only after
                        // that is the snackbar dismissed.
                        viewModel.perform(TwoFactorAuthenticationWallViewModel.Action.ShowProtectYourAccountOption)
                        snackBar.dismiss()
                    }
                })
        ).show()
    }

    /**
     * onActivityResult is deprecated, so the warning is suppressed here.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Results for any other request code are ignored.
            REQUEST_PHONE_VERIFICATION -> viewModel.on2FAWallClosed(resultCode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The empty, GONE view means the fragment draws nothing and exists only for its lifecycle
        // and observer.
        val view = View(context)
        view.visibility = View.GONE
        return view
    }

    /**
     * Re-runs the view model's verification check after a successful login.
     */
    fun onEventMainThread(event: UserLoginSuccessfulEvent) {
        viewModel.onUserLogin()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.twoFAStateLiveData.observe(viewLifecycleOwner) {
            // The else branch covers HideTwoFAWall and any other value contentIfNotHandled
            // returns, so those lead to no UI step.
            when (it.contentIfNotHandled) {
                TwoFactorAuthenticationWallViewModel.TwoFAWallEvent.Show2FAWall -> show2FAWall()
                TwoFactorAuthenticationWallViewModel.TwoFAWallEvent.PhoneVerified ->
                    showPhoneNumberVerifiedSuccessMessage()
                TwoFactorAuthenticationWallViewModel.TwoFAWallEvent.PhoneVerificationSkipped ->
                    showWallCancellationMessage()
                TwoFactorAuthenticationWallViewModel.TwoFAWallEvent.ShowProtectYourAccount ->
                    showProtectYourAccountInSettings()
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * This request code pairs startActivityForResult with onActivityResult.
         */
        private const val REQUEST_PHONE_VERIFICATION = 1001
    }
}
