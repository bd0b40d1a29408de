/*
 * Renders a modal screen where a guest enters a code sent to their email, can ask for a new code,
 * and submits the code. Everything shown comes from the view model's UiState, and every action
 * goes back through a callback. The screen keeps only a fade-in flag and a snackbar host of its
 * own. The content fades in after the first composition, and the busy, resend-success and
 * generic-error flags in the state draw a scrim or trigger a snackbar.
 */
package com.evtetec.android.feature.admoderation.guest.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzClickableText
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzTextField
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.admoderation.guest.EmailVerificationViewModel
import com.evtetec.android.feature.admoderation.tipping.screens.BusyScrim
import com.evtetec.android.core.designsystem.compose.textResource
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import unnamed.R
import unnamed.StringIds
import unnamed.ThemeTypographyStyles

/**
 * onConfirmationCodeChange gets the field's value as typed; validation results come back only
 * through uiState.codeValidationState.
 */
@Composable
internal fun EmailVerificationCodeScreen(
    uiState: EmailVerificationViewModel.UiState,
    onConfirmationCodeChange: (String?) -> Unit,
    onVerifyCodeClick: () -> Unit,
    onResendCodeClick: () -> Unit,
    onNavigationClick: () -> Unit,
    onGenericErrorDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts false so that AnimatedVisibility sees a change when the effect at the end sets it
    // true; starting true would show the content at once without the 500 ms fade.
    var screenVisibilityTransition by remember {
        mutableStateOf(false)
    }

    val snackBarHostState = remember { SnackbarHostState() }
    // Built over the same SnackbarHostState that the SnackbarHost below renders, so showSnackbar
    // calls made through it appear in that host.
    val hzScaffoldUtil = remember { mutableStateOf(HzScaffoldUtil(snackBarHostState)) }

    // Back navigation clears the visibility flag before calling onNavigationClick, so the 500 ms
    // exit fade starts before the caller navigates away.
    HzModal(
        title = stringResource(id = StringIds.tipAdUserSignInScreenContinueAsGuestCTA),
        navigationIconType = NavigationIconType.BACK,
        onNavigationClick = {
            screenVisibilityTransition = false
            onNavigationClick()
        },
        snackBarHost = {
            SnackbarHost(hostState = snackBarHostState) {
                // Text and toast type are both looked up from the snackbar's message string alone.
                // Tapping the toast calls onGenericErrorDismiss for any toast, including the
                // resend-success one.
                FeedbackToast(
                    text = hzScaffoldUtil.value.getSnackbarMessage(it.visuals.message),
                    modifier = Modifier.navigationBarsPadding(),
                    type = hzScaffoldUtil.value.getSnackbarType(it.visuals.message),
                    onClick = onGenericErrorDismiss
                )
            }
        },
        {},
        content = {
            AnimatedVisibility(
                screenVisibilityTransition,
                enter = fadeIn(animationSpec = tween(500)),
                exit = fadeOut(animationSpec = tween(500))
            ) {
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.email_verification_illustration),
                        contentDescription = ""
                    )
                    Text(
                        text = stringResource(id = StringIds.tipAdEmailVerificationScreenSubTitle),
                        color = hzColors.textPrimary,
                        style = ThemeTypographyStyles.typographyTitle3
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The description is formatted with the address from emailValidationState, so
                    // the user sees which email the code was sent to.
                    Text(
                        text = stringResource(
                            id = StringIds.tipAdEmailVerificationScreenDescription,
                            uiState.emailValidationState.email
                        ),
                        color = hzColors.textSecondary,
                        style = ThemeTypographyStyles.typographyBodyRegular
                    )

                    Spacer(modifier = Modifier.height(Dimens.spacingM))
                    HzClickableText(
                        text = textResource(id = StringIds.tipAdEmailVerificationScreenResendCode),
                        style = ThemeTypographyStyles.typographyBodyRegular,
                        textColor = hzColors.textSecondary,
                        onClick = { onResendCodeClick() }
                    )

                    Spacer(modifier = Modifier.height(Dimens.spacingL))

                    // Chooses the field's error. A valid state gives no error text, an invalid
                    // state uses its own errorText when it has one, and an invalid state without
                    // one falls back to the mandatory-field message.
                    val error = with(uiState.codeValidationState) {
                        when {
                            isValid -> ""
                            errorText.isNotEmpty() -> errorText
                            else -> stringResource(id = StringIds.tipAdMandatoryError)
                        }
                    }
                    // The field shows uiState's code, so typed text appears only after the view
                    // model updates the state from onConfirmationCodeChange.
                    HzTextField(
                        textFieldTitle = stringResource(id = StringIds.tipAdEmailVerificationScreenSubmitCode),
                        text = uiState.codeValidationState.code,
                        errorText = error,
                        onValueChange = onConfirmationCodeChange
                    )
                    Spacer(modifier = Modifier.height(Dimens.spacingM))

                    HzButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = StringIds.tipAdEmailVerificationScreenSubmitCode),
                        onClick = onVerifyCodeClick,
                        type = TypeButton.PRIMARY
                    )
                }

                // Composed in the same AnimatedVisibility content as the Column, so it fades in
                // and out with the form.
                if (uiState.isBusy) {
                    BusyScrim()
                }
                // If both flags are set, only the success branch runs. The effect is keyed on
                // Unit, so it runs once each time this branch enters composition, not on every
                // recomposition. Unlike the error branch, it never clears its own flag.
                if (uiState.isNewVerificationCodeSent) {
                    val snackbarText = stringResource(id = StringIds.tipAdCodeResendSuccessful)
                    LaunchedEffect(key1 = Unit) {
                        hzScaffoldUtil.value.showSnackbar(
                            message = snackbarText,
                            duration = SnackbarDuration.Long,
                            type = TypeToast.SUCCESS
                        )
                    }
                } else if (uiState.isGenericError) {
                    val snackbarText = stringResource(id = StringIds.tryAgainLater)
                    // The effect below is keyed on Unit and is not restarted, so without this
                    // wrapper it would call the callback captured on its first run instead of the
                    // latest one.
                    val latestOnErrorDismiss = rememberUpdatedState(onGenericErrorDismiss)
                    LaunchedEffect(key1 = Unit) {
                        hzScaffoldUtil.value.showSnackbar(
                            message = snackbarText,
                            duration = SnackbarDuration.Long,
                            type = TypeToast.ERROR
                        )
                        // Runs after showSnackbar returns. Clearing the error flag removes this
                        // branch from composition, so a later error re-enters it and launches a
                        // new effect.
                        latestOnErrorDismiss.value()
                    }
                }
            }

            LaunchedEffect(key1 = Unit) {
                // Flipped in an effect so the first frame composes with the flag false and the
                // enter fade plays. This effect sits outside AnimatedVisibility and is keyed on
                // Unit, so it runs once.
                screenVisibilityTransition = true
            }
        }
    )
}
