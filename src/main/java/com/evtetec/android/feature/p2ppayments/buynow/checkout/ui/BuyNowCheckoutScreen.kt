/*
 * Renders the buy-now checkout as a modal sheet from a ui state passed in by the caller, and
 * reports selector and pay taps upward through the doAction callback instead of handling them
 * itself. A null state renders nothing. A loading state shows only a centered spinner. Otherwise a
 * scrolling column stacks product, buyer protection, address, shipping, price breakdown, bank,
 * terms and the pay button. An error message in the state appears as an indefinite toast in the
 * modal's snackbar host, and closing it dispatches BuyNowCheckoutViewModel.a.c.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.g
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.p2ppayments.buynow.checkout.BuyNowCheckoutViewModel

import unnamed.dmd
import unnamed.js5
import unnamed.m81
import unnamed.n81
import unnamed.ql

/**
 * Stateless: the caller owns uiState and decides what each dispatched action does, and modifier is
 * applied only to the outer HzModal.
 */
@Composable
fun BuyNowCheckoutScreen(
    uiState: m81?,
    modifier: g = g.Companion,
    doAction: (BuyNowCheckoutViewModel.a) -> Unit,
) {
    // Returning before any remember call means nothing is composed until a state arrives, and the
    // remembered values below start fresh once one does.
    uiState ?: return

    // One scaffold state is shared: it is wrapped by js5 on the next line and also handed to
    // HzModal below.
    val scaffoldState = rememberScaffoldState()
    // remember keeps a single wrapper across recompositions; the mutableStateOf holder is never
    // written, so the value never changes.
    val hzScaffoldUtil by remember { mutableStateOf(js5(scaffoldState)) }

    // Handle error message with FeedbackToast
    uiState.errorMessage?.let { errorMessage: String ->
        LaunchedEffect(errorMessage) {
            // The effect is keyed on the message text, so a new message cancels the pending toast
            // and shows the new one, while recompositions with the same text do not show it again.
            // With Indefinite duration, showSnackbar suspends until the toast is dismissed or its
            // action is clicked.
            val result =
                hzScaffoldUtil.showSnackbar(
                    message = errorMessage,
                    duration = SnackbarDuration.Indefinite,
                    type = TypeToast.ERROR,
                )
            // Both outcomes lead to the same dispatch, so closing the toast and tapping its action
            // are treated alike.
            when (result) {
                SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> {
                    doAction(BuyNowCheckoutViewModel.a.c)
                }
            }
        }
    }

    // Toasts are drawn as FeedbackToast, with message and type both looked up from
    // snackbarData.message through the wrapper. The toast's action calls performAction, which
    // resumes the suspended showSnackbar with ActionPerformed.
    HzModal(
        title = stringResource(R.string.payment),
        action = {},
        onNavigationIconClicked = { },
        snackbarHost = { snackbarHostState: SnackbarHostState ->
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData ->
                    FeedbackToast(
                        feedbackMessage =
                            hzScaffoldUtil.getSnackbarMessage(
                                message = snackbarData.message,
                            ),
                        modifier =
                            g.Companion
                                .navigationBarsPadding(),
                        type =
                            hzScaffoldUtil.getSnackbarType(
                                message = snackbarData.message,
                            ),
                        onActionClick = snackbarData::performAction,
                    )
                },
            )
        },
        navigationIconType = NavigationIconType.CLOSE,
        modifier = modifier,
        scaffoldState = scaffoldState,
    ) {
        // While loading, nothing else in the body is composed, including the pay button.
        if (uiState.loading) {
            // fillMaxWidth and fillMaxHeight claim all available space, then wrapContentSize with
            // center places the spinner in the middle of it.
            CircularProgressIndicator(
                modifier =
                    g.Companion
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(dmd.spacingS)
                        .wrapContentSize(ql.Companion.center),
                color = hzColors.signalActionDefault,
            )
        } else {
            // Padding comes before verticalScroll, so the 16dp stays fixed around the scrolling
            // area while the rows scroll inside it on short screens.
            Column(
                modifier =
                    g.Companion
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = ql.Companion.start,
            ) {
                // Main Content
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = ql.Companion.start,
                ) {
                    // Product Row
                    ProductRow(uiState = uiState)
                    // Gaps are 16dp around the product and terms rows and 32dp between the larger
                    // sections.
                    Spacer(modifier = g.Companion.height(16.dp))

                    // Buyer Protection Row
                    BuyerProtectionRow(uiState = uiState)
                    // The address row is the only selector given a subtitle, and the bank row
                    // further down gets no label.
                    Spacer(modifier = g.Companion.height(32.dp))

                    // Address Selector
                    SelectorRow(
                        icon = R.drawable.address,
                        title = uiState.address.title,
                        label = "Je adres",
                        subtitle = uiState.address.subtitle,
                        onClick = { doAction(BuyNowCheckoutViewModel.a.f) },
                    )
                    Spacer(modifier = g.Companion.height(32.dp))

                    // Shipping Selector
                    SelectorRow(
                        icon = uiState.shipping.icon,
                        title = uiState.shipping.title,
                        label = "Bezorging",
                        onClick = { doAction(BuyNowCheckoutViewModel.a.h) },
                    )

                    Spacer(modifier = g.Companion.height(32.dp))

                    // Price Breakdown Row
                    PriceBreakdownRow(uiState = uiState)
                    // The bank selector uses a fixed ideal icon, takes only its title from state
                    // and dispatches a.g on tap.
                    Spacer(modifier = g.Companion.height(32.dp))

                    // Bank Selector
                    SelectorRow(
                        icon = R.drawable.ideal,
                        title = uiState.bank.title,
                        onClick = { doAction(BuyNowCheckoutViewModel.a.g) },
                    )
                    Spacer(modifier = g.Companion.height(16.dp))

                    // Terms and Conditions
                    TermsAndConditionsRow()
                    // PayButton receives the whole state, and its tap dispatches a.d.
                    Spacer(modifier = g.Companion.height(16.dp))

                    // Pay Button
                    PayButton(
                        uiState = uiState,
                        onClick = { doAction(BuyNowCheckoutViewModel.a.d) },
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen with n81.previewModel on a pixel device profile.
 */
@Preview(device = "id:pixel")
@Composable
private fun Preview() {
    BuyNowCheckoutScreen(
        uiState = n81.previewModel,
        doAction = {},
    )
}

/**
 * Uses a default-constructed m81, so what appears depends on that class's default loading value.
 */
@Preview(device = "id:pixel")
@Composable
private fun PreviewLoading() {
    BuyNowCheckoutScreen(
        uiState = m81(),
        doAction = {},
    )
}
