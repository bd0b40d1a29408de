/*
 * Shows the success modal after an ad is tipped. A Lottie animation from a raw resource plays
 * first. Once its composition finishes loading, one or two title-and-description text pairs fade
 * in; the second pair appears only when isVeroReasonSelected(uiState) is false. The header close
 * icon and the footer button pass clicks to the caller's callbacks, and the only state kept here
 * is the remembered composition.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ResourceIds
import unnamed.StringResources
import unnamed.ThemeTypographyStyles
import com.evtetec.android.feature.admoderation.tipping.screens.UiState as TippingUiState
import unnamed.isVeroReasonSelected

/**
 * uiState is read only for the reason check. onNavigationClick is wired to the header close icon
 * and onCloseClick to the footer button. modifier styles the inner content column, not the modal
 * itself.
 */
@Composable
internal fun TippingSuccessScreen(
    uiState: TippingUiState,
    windowSize: WindowSize,
    onNavigationClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The empty lambda fills HzModal's fourth parameter by position, so the three named arguments
    // before it must stay in their declared order for this call to compile.
    HzModal(
        title = stringResource(StringResources.string.tipAdSuccessScreenTitle),
        navigationIconType = NavigationIconType.CLOSE,
        onNavigationClick = onNavigationClick,
        {},
        content = {
            Column(
                modifier = modifier
                    .background(color = hzColors.backgroundDefault),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The composition loads asynchronously. Until then value is null and
                // LottieAnimation draws nothing. isComplete turns true once loading either
                // succeeds or fails, so the text also appears when the animation resource can't be
                // loaded.
                val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(ResourceIds.raw.thank_you))
                // Without iterations or progress arguments the animation starts on its own and
                // plays through once.
                LottieAnimation(
                    composition = compositionResult.value,
                )
                // The spacer sits outside AnimatedVisibility, so the gap is reserved before the
                // texts fade in.
                Spacer(modifier = Modifier.height(Dimens.spacingM))
                // The texts fade in once the animation composition has finished loading
                AnimatedVisibility(
                    visible = compositionResult.isComplete,
                    enter = fadeIn(
                        animationSpec = tween(durationMillis = 500),
                    ),
                ) {
                    // Wrapping all texts in one column makes them a single animated child, so
                    // every line fades in together over the 500 ms tween.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        val subtitleOne = stringResource(StringResources.string.tipAdSubtitleOne)
                        Text(
                            text = subtitleOne,
                            color = hzColors.textPrimary,
                            style = ThemeTypographyStyles.typographyTitle5,
                        )
                        Text(
                            text = stringResource(StringResources.string.tipAdDescriptionOne),
                            color = hzColors.textPrimary,
                            style = ThemeTypographyStyles.typographyBodyRegular,
                        )

                        // The spacer, second subtitle and third description are added or left out
                        // as a group, so the gap never appears without the text below it.
                        if (!isVeroReasonSelected(uiState)) {
                            Spacer(modifier = Modifier.height(Dimens.spacingS))

                            Text(
                                text = stringResource(StringResources.string.tipAdSubtitleTwo),
                                color = hzColors.textPrimary,
                                style = ThemeTypographyStyles.typographyTitle5,
                            )
                            Text(
                                text = stringResource(StringResources.string.tipAdDescriptionThree),
                                color = hzColors.textPrimary,
                                style = ThemeTypographyStyles.typographyBodyRegular,
                            )
                        }
                    }
                }
            }
        },
        footer = {
            HzModalFooter(
                windowSize = windowSize,
                footerFirstAction = ButtonConfig(
                    text = stringResource(StringResources.string.tipAdSuccessDone),
                    onClick = onCloseClick,
                ),
            )
        },
    )
}

/**
 * Uses a default-constructed UiState and no-op callbacks, so which text pairs appear depends only
 * on isVeroReasonSelected for that default state.
 */
@Preview
@Composable
private fun PreviewFlagAdSuccessScreen() {
    TippingSuccessScreen(
        uiState = TippingUiState(),
        windowSize = WindowSize.Compact,
        onNavigationClick = {},
        onCloseClick = {},
        modifier = Modifier,
    )
}
