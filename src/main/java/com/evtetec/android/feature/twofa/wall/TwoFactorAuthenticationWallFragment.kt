/*
 * Turns the view model's wall states into screen actions without drawing any UI of its own. Each
 * state the fragment observes either starts the add-phone-number activity for a result, shows a
 * snackbar, or opens settings. The activity's result goes back to the view model through
 * on2FAWallClosed, which then emits Cancelled or Verified. In the Cancelled snackbar, the skip
 * link sends SkipClicked, which comes back as ProtectAccount and opens settings. A login event
 * asks the view model to repeat its check.
 */
package com.evtetec.android.feature.twofa.wall

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.R
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzSnackBar
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent
import com.evtetec.android.feature.twofa.wall.TwoFactorAuthenticationWallViewModel.Action
import com.evtetec.android.feature.twofa.wall.TwoFactorAuthenticationWallViewModel.State
import org.koin.androidx.viewmodel.ext.android.viewModel

class TwoFactorAuthenticationWallFragment : Fragment() {

    private val viewModel: TwoFactorAuthenticationWallViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This fragment has no UI of its own, only an invisible placeholder view
        return View(context).apply {
            visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so the observer is removed when this placeholder view
        // is destroyed.
        viewModel.twoFAStateLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { state ->
                when (state) {
                    State.Show2FA -> show2FAWall()
                    State.Verified -> showPhoneNumberVerifiedSuccessMessage()
                    State.Cancelled -> showWallCancellationMessage()
                    State.ProtectAccount -> showProtectYourAccountInSettings()
                    // None is the view model's starting state, and no check result or user action
                    // has happened yet, so nothing is shown.
                    State.None -> Unit
                }
            }
        }
    }

    /**
     * Only the phone-verification request is passed on; results for any other request code are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PHONE_VERIFICATION -> {
                viewModel.on2FAWallClosed(resultCode)
            }
        }
    }

    private fun showWallCancellationMessage() {
        // Anchored to the activity's content root so the snackbar covers the whole screen and not
        // this invisible view.
        val sb = requireActivity().findViewById<View>(android.R.id.content)
        // Created with empty text and no timeout; the message is set later as the description and
        // stays until the link is tapped.
        val hzSnackBar = HzSnackBar.make(sb, "", Snackbar.LENGTH_INDEFINITE)
        val infoSnackBar = hzSnackBar.setType(FeedbackNotificationView.Type.INFO)
        val linkStyle: LinkStyle = LinkStyle(requireContext())
        val sp = SpannableString(getText(R.string.verifyNumberSkipToastMessage))
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The view model answers SkipClicked with ProtectAccount, which the observer turns
                // into opening settings.
                viewModel.perform(Action.SkipClicked)
                hzSnackBar.dismiss()
            }
        }
        val spannableText: CharSequence =
            SpannableUtils.getSpannableLinkAnnotations(linkStyle, sp, clickableSpan)
        infoSnackBar.setDescription(spannableText).show()
    }

    private fun showPhoneNumberVerifiedSuccessMessage() {
        val sb = requireActivity().findViewById<View>(android.R.id.content)
        val messageText = getString(R.string.twoFAPhoneNumberAddSuccessMessage)
        HzSnackBar.make(sb, messageText, Snackbar.LENGTH_LONG)
            .setType(FeedbackNotificationView.Type.SUCCESS)
            .show()
    }

    private fun show2FAWall() {
        // Both arguments must be supplied by whoever adds this fragment: requireArguments throws
        // if there is no bundle, and the !! throws if either key is missing.
        val origin = requireArguments().getString("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY")!!
        val topText = requireArguments().getString("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_MESSAGE")!!

        // The result comes back to onActivityResult with request code 1001.
        startActivityForResult(NavigationActionsTwoFactorAuthentication.openAddPhoneNumberFrom2FAWall(origin, topText), REQUEST_PHONE_VERIFICATION)
    }

    private fun showProtectYourAccountInSettings() {
        val navigateToSettingsIntent = NavigationActions.openSettings()
        navigateToSettingsIntent.putExtra("extra_scroll_to_protect_your_account", true)

        startActivity(navigateToSettingsIntent)
    }

    /**
     * Repeats the view model's check after a login, because the check run in its init does nothing
     * while no user is logged in.
     */
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: UserLoginSuccessfulEvent) {
        viewModel.onUserLogin()
    }

    companion object {
        private const val REQUEST_PHONE_VERIFICATION = 1001
    }
}
