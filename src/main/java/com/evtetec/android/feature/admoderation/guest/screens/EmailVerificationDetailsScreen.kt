/*
 * Renders the guest details form (full name, email and a continue button) inside a modal, drawing
 * everything from the view model's UiState and passing user actions to the callbacks object. The
 * form starts hidden and fades in over 500 ms after first composition. The back action hides it
 * again before calling the navigation callback. A busy flag overlays a scrim, and a generic error
 * clears focus, shows a long error snackbar through the scaffold helper and then reports the error
 * as dismissed.
 */
package com.evtetec.android.feature.admoderation.guest.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzTextField
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.admoderation.guest.EmailVerificationViewModel
import com.evtetec.android.feature.admoderation.tipping.screens.BusyScrim
import unnamed.EmailVerificationCallbacks
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import unnamed.R
import unnamed.ThemeTypographyStyles

@Composable
fun EmailVerificationDetailsScreen(
    uiState: EmailVerificationViewModel.UiState,
    emailVerificationCallbacks: EmailVerificationCallbacks,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same host state survives recomposition. This one instance is given both to
    // HzScaffoldUtil and to the SnackbarHost below, linking the helper's snackbars to this modal's
    // host.
    val hzSnackBarHostState = remember {
        SnackbarHostState()
    }
    // Built once, around the remembered host state, and read through .value by both the toast
    // renderer and the error effect.
    val hzScaffoldUtil = remember { mutableStateOf(HzScaffoldUtil(hzSnackBarHostState)) }

    // Starts false so AnimatedVisibility sees a false-to-true change and runs the fade-in;
    // starting at true would show the content with no animation.
    val screenVisibilityTransition = remember {
        mutableStateOf(false)
    }

    // The back action sets the flag to false before calling onNavigationClick, so the 500 ms
    // fade-out starts first. The toast's text and type are both derived from the snackbar message
    // by the helper, and tapping it calls onGenericErrorDismissed.
    HzModal(
        title = stringResource(id = R.string.tipAdUserSignInScreenContinueAsGuestCTA),
        navigationIconType = NavigationIconType.BACK,
        onNavigationClick = {
            screenVisibilityTransition.value = false
            emailVerificationCallbacks.onNavigationClick()
        },
        snackBarHost = {
            SnackbarHost(
                hostState = hzSnackBarHostState,
                snackbar = { snackBarData: SnackbarData ->
                    FeedbackToast(
                        text = hzScaffoldUtil.value.getSnackbarMessage(
                            snackBarData.visuals.message,
                        ),
                        type = hzScaffoldUtil.value.getSnackbarType(snackBarData.visuals.message),
                        modifier = Modifier.navigationBarsPadding(),
                        onClick = emailVerificationCallbacks.onGenericErrorDismissed,
                    )
                },
            )
        },
        footer = {},
        content = {
            AnimatedVisibility(
                visible = screenVisibilityTransition.value,
                enter = fadeIn(
                    animationSpec = tween(500),
                ),
                exit = fadeOut(
                    animationSpec = tween(500),
                ),
            ) {
                // The caller's modifier is applied only here, to the form column, not to the modal
                // or the scrim.
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(id = R.string.tipAdGuestDetailsSubtitle),
                        color = hzColors.textPrimary,
                        style = ThemeTypographyStyles.typographyBodyLarge,
                    )

                    Spacer(modifier = Modifier.height(20.dp))
                    // The name is capped at 30 characters, and its error text comes from the name
                    // overload of displayErrorMessage.
                    HzTextField(
                        textFieldTitle = stringResource(id = R.string.tipAdUserSignInScreenFullName),
                        text = uiState.nameValidationState.fullName,
                        maxChars = 30,
                        errorText = displayErrorMessage(uiState.nameValidationState),
                        isOptional = false,
                        onValueChange = emailVerificationCallbacks.onFullNameChanged,
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                    // Unlike the name field, the email field sets no character limit; it requests
                    // an email keyboard.
                    HzTextField(
                        textFieldTitle = stringResource(id = R.string.tipAdUserSignInScreenEmail),
                        text = uiState.emailValidationState.email,
                        errorText = displayErrorMessage(uiState.emailValidationState),
                        isOptional = false,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        onValueChange = emailVerificationCallbacks.onEmailChanged,
                    )

                    Spacer(modifier = Modifier.height(32.dp))
                    HzButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.tipAdUserSignInScreenContinueAsGuestCTA),
                        type = TypeButton.SECONDARY,
                        onClick = emailVerificationCallbacks.onContinueAsGuestClick,
                    )
                }
                // Emitted after the Column, so the scrim is composed on top of the form while the
                // request is busy.
                if (uiState.isBusy) {
                    BusyScrim()
                }
                if (uiState.isGenericError) {
                    // Runs on every recomposition while the error flag is set; force = true drops
                    // focus from the text fields even if they would keep it.
                    LocalFocusManager.current.clearFocus(true)
                    // Resolved outside the effect because stringResource is composable and cannot
                    // be called inside the coroutine.
                    val genericErrorMessage = stringResource(id = R.string.tryAgainLater)
                    // Keyed on Unit, the effect starts once each time this branch enters
                    // composition; the error flag must go false and true again to show another
                    // snackbar.
                    LaunchedEffect(key1 = Unit) {
                        hzScaffoldUtil.value.showSnackbar(
                            genericErrorMessage,
                            duration = SnackbarDuration.Long,
                            type = TypeToast.ERROR,
                        )
                        // Called only after showSnackbar returns, so the view model is told to
                        // clear the error once the snackbar call has finished.
                        emailVerificationCallbacks.onGenericErrorDismissed()
                    }
                }
            }
            // Fades the content in once the screen has entered composition.
            LaunchedEffect(key1 = Unit) {
                screenVisibilityTransition.value = true
            }
        },
    )
}

/**
 * Validity wins over any stored text. Example: valid with errorText "x" gives ""; invalid with "x"
 * gives "x"; invalid with "" gives the mandatory-field string.
 */
@Composable
private fun displayErrorMessage(validationState: EmailVerificationViewModel.EmailValidationState): String = when {
    validationState.isValid -> {
        ""
    }

    validationState.errorText.isNotEmpty() -> {
        validationState.errorText
    }

    else -> {
        stringResource(id = R.string.tipAdMandatoryError)
    }
}

/**
 * Ignores validity entirely. An invalid name with empty errorText shows no error, unlike the email
 * overload.
 */
@Composable
private fun displayErrorMessage(validationState: EmailVerificationViewModel.NameValidationState): String = if (validationState.errorText.isNotEmpty()) {
    validationState.errorText
} else {
    ""
}
