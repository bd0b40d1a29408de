/*
 * Shows shipping information as a full-screen Compose modal that slides up on open and down on
 * close. onCreate sets the content, stretches the window, plays the entry animation and sends a
 * Load action to the view model. The screen reads the view model's uiState and shows a loader,
 * nothing on failure, or the page items. An error message in the state appears as an indefinite
 * error toast. The close icon, the footer button and the toast callback all call finish, so each
 * plays the same exit animation.
 */
package com.evtetec.android.feature.vip.feature.shippingmodal.presentation

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.util.rememberWindowSizeClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import nl.brisabex.android.fragment.MpFragmentActivity
import unnamed.R
import unnamed.ResourceIds

class VipShippingInfoModalActivity : MpFragmentActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so it is scoped to this activity and outlives
     * configuration changes; its uiState is read during composition.
     */
    private val viewModel: VipShippingInfoModalViewModel by viewModel()

    @Composable
    fun ShippingInfoModalScreen(uiState: VipShippingInfoModalViewModel.UiState) {
        val windowSizeClass = rememberWindowSizeClass(this)
        // Remembered so the same host, and any toast it is showing, survives recomposition.
        val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }

        HzModal(
            title = getString(R.string.shippingInfoSheetTitle),
            navigationIconType = NavigationIconType.CLOSE,
            onNavigationClick = { finish() },
            footer = {
                HzModalFooter(
                    windowSize = windowSizeClass,
                    footerFirstAction = ButtonConfig(
                        text = getString(R.string.shippingInfoSheetClose),
                        onClick = { finish() },
                    ),
                )
            },
            snackBarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                    snackbar = {
                        FeedbackToast(
                            text = it.visuals.message,
                            modifier = Modifier.navigationBarsPadding(),
                            type = TypeToast.ERROR,
                        ) { finish() }
                    },
                )
                uiState.errorMessageResId?.let { getString(it) }?.let {
                    // Keyed by the message text, so the toast is launched again only when the
                    // message changes; an indefinite toast stays until its callback finishes the
                    // activity.
                    LaunchedEffect(it) {
                        snackbarHostState.showSnackbar(message = it, duration = SnackbarDuration.Indefinite)
                    }
                }
            },
        ) {
            // Loading is checked before failure; a failed state leaves the body empty because the
            // error is reported through the toast.
            when {
                uiState.isLoading() -> LoadingItem()
                uiState.isFailed() -> Unit
                else -> InfoModal(items = uiState.pageItems)
            }
        }
    }

    private fun composeContent() {
        setContent {
            HorizonTheme {
                // Passes the current uiState into the screen, so the UI updates whenever the view
                // model changes it.
                ShippingInfoModalScreen(viewModel.uiState)
            }
        }
    }

    /**
     * Overridden so that every close path plays the slide-down exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(ResourceIds.anim.stay, ResourceIds.anim.slide_down_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        composeContent()
        // The window fills the screen instead of wrapping its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overridePendingTransition(ResourceIds.anim.slide_up_in, ResourceIds.anim.stay)
        // Sent on every onCreate, including recreation; the flag tells the view model whether this
        // is a restart from a configuration change.
        viewModel.perform(VipShippingInfoModalViewModel.Action.Load(isActivityRestarted = isRestartedFromConfigChange))
    }
}
