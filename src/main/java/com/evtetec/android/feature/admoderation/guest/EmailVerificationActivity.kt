/*
 * Runs a guest email verification flow for an ad and hands the verified identity back to the
 * screen that launched it. The ad id from the launch intent goes to a Koin-provided view model.
 * The Compose content then shows a screen chosen by the view model's verification status: a name
 * and email form while pending, and a code entry screen while in progress. On completion the
 * token, email and full name are written into the activity's intent, and the activity finishes
 * with RESULT_OK. VerifyEmailContract builds the launch intent and turns that result back into a
 * VerifiedEmail, using the extra keys shared in the companion object.
 */
package com.evtetec.android.feature.admoderation.guest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtetec.android.feature.admoderation.guest.screens.EmailVerificationCodeScreen
import com.evtetec.android.feature.admoderation.guest.screens.EmailVerificationDetailsScreen
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import nl.brisabex.android.fragment.MpFragmentActivity
import unnamed.EmailVerificationCallbacks

@Suppress("LongMethod")
class EmailVerificationActivity : MpFragmentActivity() {

    /**
     * The ad id is passed as a Koin parameter when the view model is first created. It is null if
     * the launcher did not set EXTRA_AD_ID.
     */
    private val viewModel: EmailVerificationViewModel by viewModel {
        parametersOf(intent.getStringExtra(EXTRA_AD_ID))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val uiState = viewModel.uiState.collectAsStateWithLifecycle()

            // This branch is evaluated again on every recomposition after a state change. Statuses
            // other than the three handled here render nothing.
            when (uiState.value.verificationStatus) {
                EmailVerificationViewModel.VerificationStatus.Pending -> {
                    EmailVerificationDetailsScreen(
                        uiState = uiState.value,
                        emailVerificationCallbacks = EmailVerificationCallbacks(
                            onFullNameChanged = viewModel::setFullName,
                            onEmailChanged = viewModel::setEmail,
                            onContinueAsGuestClick = viewModel::actionContinueUserDetailsValidations,
                            onNavigationClick = ::onBackPressed,
                            onGenericErrorDismissed = viewModel::actionClearErrors,
                        ),
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(Dimens.spacingS),
                    )
                }
                // The navigation click goes to the view model's cancel action rather than to
                // onBackPressed as on the details screen, so the view model decides what leaving
                // the code screen means.
                EmailVerificationViewModel.VerificationStatus.InProgress -> {
                    EmailVerificationCodeScreen(
                        uiState = uiState.value,
                        onConfirmationCodeChange = viewModel::setVerificationCode,
                        onVerifyCodeClick = viewModel::actionVerifyCode,
                        onResendCodeClick = viewModel::actionResendCode,
                        onNavigationClick = viewModel::actionCancelVerification,
                        onGenericErrorDismiss = viewModel::actionClearErrors,
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(Dimens.spacingS),
                    )
                }
                EmailVerificationViewModel.VerificationStatus.Complete -> {
                    // The extras are added to the activity's own launch intent, so the result
                    // intent still carries EXTRA_AD_ID as well.
                    intent.apply {
                        putExtra(EXTRA_ONE_TIME_TOKEN, uiState.value.oneTimeToken)
                        putExtra(EXTRA_VERIFIED_EMAIL, uiState.value.emailValidationState.email)
                        putExtra(EXTRA_VERIFIED_USERNAME, uiState.value.nameValidationState.fullName)
                    }.also {
                        finishWithResult(Activity.RESULT_OK, it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The input is the ad id, and the output is the verified identity or null.
     */
    class VerifyEmailContract : ActivityResultContract<String, VerifiedEmail?>() {
        override fun createIntent(context: Context, input: String): Intent =
            Intent(context, EmailVerificationActivity::class.java).apply {
                putExtra(EXTRA_AD_ID, input)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): VerifiedEmail? =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // A VerifiedEmail is built only when an OK result carries both the email and
                // username extras. Any other result code, such as a cancelled finish, or a missing
                // intent gives null.
                if (intent.hasExtra(EXTRA_VERIFIED_EMAIL) && intent.hasExtra(EXTRA_VERIFIED_USERNAME)) {
                    val email = intent.getStringExtra(EXTRA_VERIFIED_EMAIL)!!
                    val username = intent.getStringExtra(EXTRA_VERIFIED_USERNAME)!!
                    val token = intent.getStringExtra(EXTRA_ONE_TIME_TOKEN)!!
                    VerifiedEmail(username, email, token)
                } else {
                    null
                }
            } else {
                null
            }
    }

    /**
     * Parcelize generates the Parcelable implementation, so the result can be stored in a Bundle
     * or passed in an Intent.
     */
    @Parcelize
    data class VerifiedEmail(
        val username: String,
        val email: String,
        val token: String,
    ) : Parcelable

    companion object {
        /**
         * The ad id key is public so callers can read or set it directly. The result keys stay
         * private and are read only through VerifyEmailContract.
         */
        const val EXTRA_AD_ID: String = "extra_ad_id"
        private const val EXTRA_ONE_TIME_TOKEN = "extra_one_time_token"
        private const val EXTRA_VERIFIED_USERNAME = "extra_verified_username"
        private const val EXTRA_VERIFIED_EMAIL = "extra_verified_email"
    }
}
