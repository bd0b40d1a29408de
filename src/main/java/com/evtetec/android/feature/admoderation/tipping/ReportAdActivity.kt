/*
 * Hosts the ad-reporting flow and draws one Compose screen at a time, chosen by the navigation
 * value in the view model's UI state. User actions on those screens go to ReportAdViewModel, and
 * the view model's state then picks the next screen. If no contact is set when the user submits, a
 * sign-in sheet opens first. From that sheet the user can start login or a guest email check.
 * Either path reports the contact back through onContactDetailsVerified. Both system back and some
 * navigation clicks go through viewModel.onBackPress, and the activity closes only when that call
 * returns true.
 */
package com.evtetec.android.feature.admoderation.tipping

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.feature.admoderation.guest.EmailVerificationActivity
import com.evtetec.android.feature.admoderation.tipping.screens.AdAlreadyTipped
import com.evtetec.android.feature.admoderation.tipping.screens.Navigation
import com.evtetec.android.feature.admoderation.tipping.screens.ReasonsScreen
import com.evtetec.android.feature.admoderation.tipping.screens.SignInOptionsSheet
import com.evtetec.android.feature.admoderation.tipping.screens.SubReasonsScreen
import com.evtetec.android.feature.admoderation.tipping.screens.TipSubmissionState
import com.evtetec.android.feature.admoderation.tipping.screens.TippingConfirmationScreen
import com.evtetec.android.feature.admoderation.tipping.screens.TippingSuccessScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.util.rememberWindowSizeClass
import com.evtetec.android.core.navigation.ILoginStarter as LoginStarter
import com.evtetec.android.core.navigation.feature.adflagging.NavigationActionsAdFlagging as AdUrnHelper
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.BrowserUtils
import unnamed.AppResourceIds
import unnamed.SignInOptionsSheetCallbacks
import unnamed.TippingOptionsScreenCallbacks

class ReportAdActivity : MpFragmentActivity() {

    /**
     * Both dependencies are resolved lazily by Koin on first access.
     */
    private val loginStarter: LoginStarter by inject()
    private val hzUserSettings: HzUserSettings by inject()
    /**
     * The view model is built with the ad URN read from the launching intent, so it is scoped to
     * the ad that is being reported.
     */
    internal val viewModel: ReportAdViewModel by viewModel {
        parametersOf(AdUrnHelper.getAdUrn(this@ReportAdActivity.intent))
    }

    /**
     * A null result leaves the state unchanged. A non-null result passes username, email and token
     * to the view model, which can then count the contact as set.
     */
    private val emailVerificationContract = registerForActivityResult(EmailVerificationActivity.VerifyEmailContract()) {
        if (it != null) {
            viewModel.onContactDetailsVerified(it.username, it.email, it.token)
        }
    }

    /**
     * This is a bottom sheet for an ad that has already been reported. Dismissing it backs out
     * with onBackPressed and then sets both transition animations to 0, so the activity closes
     * without an animation.
     */
    @JvmName("ShowAlreadyCheckedScreen")
    @Composable
    internal fun ShowAlreadyCheckedScreen(isAdAlreadyTipped: Boolean) {
        val state = rememberModalBottomSheetState()
        AdAlreadyTipped(state) {
            onBackPressed()
            overridePendingTransition(0, 0)
        }
        if (isAdAlreadyTipped) {
            // Because the effect is keyed on Unit, it shows the sheet once, at the moment the flag
            // first makes this block enter composition. Later recompositions do not show it again.
            LaunchedEffect(Unit) {
                state.show()
            }
        }
    }

    /**
     * Both sign-in choices send an analytics event tagged with the ad URN, start their flow, and
     * then call closeModal, which hides the sheet.
     */
    @JvmName("SignInModal")
    @Composable
    internal fun SignInModal(state: SheetState, closeModal: () -> Job) {
        SignInOptionsSheet(
            sheetState = state,
            SignInOptionsSheetCallbacks(
                onCloseClick = { closeModal() },
                onLoginClick = {
                    analyticsTracker.sendEvent(
                        GAEventCategory.VIP,
                        "TipAdSignInClicked",
                        AdUrnHelper.getAdUrn(intent),
                    )
                    loginStarter.startLoginOptionsDialogFragment(supportFragmentManager, "", bundleOf())
                    closeModal()
                },
                onContinueAsGuestClicked = {
                    analyticsTracker.sendEvent(
                        GAEventCategory.VIP,
                        "TipAdAsGuestClicked",
                        AdUrnHelper.getAdUrn(intent),
                    )
                    emailVerificationContract.launch(
                        AdUrnHelper.getAdUrn(intent),
                    )
                    closeModal()
                },
            ),
        )
    }

    /**
     * Setting content before handleBackKeyPress does not change back handling, because the
     * callback is registered separately with the dispatcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val state = rememberModalBottomSheetState()
            // Saveable, so the flag keeps its value across a configuration change, for example
            // rotation.
            var openBottomSheet by rememberSaveable { mutableStateOf(false) }
            val scope = rememberCoroutineScope()
            // The lambda is remembered once. It hides the sheet first and only then clears
            // openBottomSheet, so the sheet finishes its hide animation before SignInModal leaves
            // composition.
            val closeModal by remember {
                mutableStateOf({
                    scope.launch {
                        state.hide()
                        openBottomSheet = false
                    }
                })
            }
            val windowSizeClass = rememberWindowSizeClass(this@ReportAdActivity)
            HorizonTheme {
                when (uiState.navigation) {
                    // On the top-level reasons screen, the navigation icon closes the activity
                    // outright with finish.
                    Navigation.TipReasons ->
                        ReasonsScreen(
                            windowSizeClass,
                            uiState,
                            TippingOptionsScreenCallbacks(
                                onDescriptionChange = viewModel::onTipDescriptionChanged,
                                onItemClick = viewModel::onTipReasonSelectionChange,
                                onPolicyLinkClick = this::openPolicyLinkClick,
                                onNavigationClick = this::finish,
                                onSubmitClicked = {
                                    if (uiState.isContactSet) {
                                        // When a contact is already set, submitting goes straight
                                        // to the view model. Otherwise the sign-in sheet is opened
                                        // instead.
                                        viewModel.onTipReasonSelected()
                                    } else {
                                        scope.launch {
                                            // The flag is set before show so that SignInModal is
                                            // in composition when the sheet is asked to appear.
                                            openBottomSheet = true
                                            state.show()
                                        }
                                    }
                                },
                            ),
                            modifier = Modifier.fillMaxSize()
                                .padding(horizontal = Dimens.spacingS),
                        )
                    // Unlike the reasons screen, the navigation icon here calls
                    // viewModel.onBackPress and ignores its result, so it never closes the
                    // activity.
                    Navigation.TipSubReasons ->
                        SubReasonsScreen(
                            windowSizeClass,
                            uiState,
                            TippingOptionsScreenCallbacks(
                                onDescriptionChange = viewModel::onTipDescriptionChanged,
                                onItemClick = viewModel::onTipReasonSelectionChange,
                                onPolicyLinkClick = this::openPolicyLinkClick,
                                onNavigationClick = { viewModel.onBackPress() },
                                onSubmitClicked = {
                                    if (uiState.isContactSet) {
                                        viewModel.onTipReasonSelected()
                                    } else {
                                        scope.launch {
                                            openBottomSheet = true
                                            state.show()
                                        }
                                    }
                                },
                            ),
                            modifier = Modifier.fillMaxSize()
                                .padding(horizontal = Dimens.spacingS),
                        )
                    // The already-tipped sheet is composed whenever this navigation value is
                    // active, but it is only shown when isAlreadyTipped is true.
                    Navigation.VerifyTipStatus -> {
                        ShowAlreadyCheckedScreen(uiState.isAlreadyTipped)
                    }
                    // onBackPressed goes through the dispatcher callback that handleBackKeyPress
                    // registers, so the view model decides whether to step back or close.
                    Navigation.TipDetailsConfirmation -> {
                        TippingConfirmationScreen(
                            uiState = uiState,
                            windowSize = windowSizeClass,
                            onNavigationClick = this::onBackPressed,
                            onSubmitClick = viewModel::onTipSubmitted,
                            modifier = Modifier.fillMaxSize()
                                .padding(horizontal = Dimens.spacingS)
                                .verticalScroll(
                                    rememberScrollState(),
                                ),
                        )
                    }
                    // Both navigation and close end the activity, because the tip has been
                    // submitted at this point.
                    Navigation.TipSubmitted -> {
                        TippingSuccessScreen(
                            uiState = uiState,
                            windowSize = windowSizeClass,
                            onNavigationClick = this::finish,
                            onCloseClick = this::finish,
                            modifier = Modifier.fillMaxSize()
                                .padding(horizontal = Dimens.spacingS)
                                .verticalScroll(
                                    rememberScrollState(),
                                ),
                        )
                    }
                    else -> { }
                }
                // A failed load of the reasons leaves the list empty, so the user is told why.
                val loadFailure = uiState.tipSubmissionState as? TipSubmissionState.Failure
                // Keyed on the failure object, so the effect runs again only when a different
                // failure arrives. A failure that happens while another screen is shown does not
                // produce a toast.
                LaunchedEffect(loadFailure) {
                    if (loadFailure != null && uiState.navigation == Navigation.TipReasons) {
                        Toast.makeText(this@ReportAdActivity, AppResourceIds.StringIds.errorTryAgainLater, Toast.LENGTH_LONG).show()
                    }
                }
                // The sheet is composed only while the flag is true, so it does not exist in the
                // tree until submit or a restored state sets the flag.
                if (openBottomSheet) {
                    SignInModal(state, closeModal)
                }
            }
        }
        handleBackKeyPress()
    }

    /**
     * The callback is created enabled, so every back press goes through viewModel.onBackPress. The
     * activity finishes only when that call returns true; otherwise the view model handles the
     * step back itself.
     */
    private fun handleBackKeyPress() {
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.onBackPress()) {
                        finish()
                    }
                }
            },
        )
    }

    /**
     * The URL comes from a string resource and opens in a Chrome custom tab.
     */
    internal fun openPolicyLinkClick() {
        BrowserUtils.openUrlInChromeTab(getString(AppResourceIds.StringIds.adTippingRulesMoreInfo))
    }

    @Suppress("unused")
    fun onEventMainThread(event: UserLoginSuccessfulEvent) {
        // This passes the signed-in user's name and email from settings without a token, unlike
        // the guest email-verification path, which also passes a token.
        viewModel.onContactDetailsVerified(hzUserSettings.getCurrentUserName(), hzUserSettings.getCurrentUserEmail())
    }
}
