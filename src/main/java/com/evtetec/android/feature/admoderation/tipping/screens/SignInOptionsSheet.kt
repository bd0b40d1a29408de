/*
 * Shows a modal bottom sheet that asks the user to log in or continue as a guest. It is composed
 * only while the caller's SheetState reports visible. The caller owns both the SheetState and the
 * callback holder; the sheet reads visibility from the state and reports the user's choice through
 * one of three callbacks. The close icon and both buttons first animate the sheet away with hide()
 * inside a coroutine and only then call their callback. A swipe or a tap outside goes through
 * onDismissRequest, which calls the close callback directly, without that explicit hide() step.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import kotlinx.coroutines.launch

import unnamed.CommonResources
import unnamed.FeatureResources
import unnamed.SignInOptionsSheetCallbacks
import com.evtetec.android.core.designsystem.compose.theme.Dimens as Spacing
import unnamed.ThemeTypographyStyles as TextStyles

@Composable
fun SignInOptionsSheet(
    sheetState: SheetState,
    signInOptionsSheetCallbacks: SignInOptionsSheetCallbacks,
) {
    // While the state is hidden nothing here is composed, so the sheet, its coroutine scope and
    // its content all leave composition; showing the sheet again means making the caller's state
    // visible.
    if (sheetState.isVisible) {
        // Created inside the visibility check, so this scope exists only while the sheet is
        // composed and is tied to that composition's lifetime.
        val coroutineScope = rememberCoroutineScope()
        // An empty dragHandle lambda draws no handle, and zero tonal elevation keeps the surface
        // at the plain background colour set below.
        ModalBottomSheet(
            onDismissRequest = signInOptionsSheetCallbacks.onCloseClick,
            sheetState = sheetState,
            tonalElevation = 0.dp,
            dragHandle = {},
        ) {
            Column(
                modifier = Modifier.background(hzColors.backgroundDefault),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header row with the close icon at the start; the title fills the remaining
                // width, so its centred text sits centred in the space after the icon.
                Row(
                    modifier = Modifier.padding(Spacing.spacingS),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = CommonResources.drawable.close),
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            // hide() suspends until the hide animation ends, so onCloseClick runs
                            // only after the sheet is already hidden.
                            coroutineScope.launch {
                                sheetState.hide()
                                signInOptionsSheetCallbacks.onCloseClick()
                            }
                        },
                    )
                    Text(
                        text = stringResource(FeatureResources.string.login),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyles.typographyTitle5,
                    )
                }
                // The dividers here and below split the sheet into header, explanatory subtitle
                // and action area.
                HzDivider()
                Text(
                    text = stringResource(FeatureResources.string.tipAdUserSignInScreenSubTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Spacing.spacingS),
                    style = TextStyles.typographyBodyLarge,
                )
                HzDivider()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Spacing.spacingS),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Fixed 12 dp spacers sit above, between and below the two full-width buttons.
                    Spacer(modifier = Modifier.height(12.dp))
                    HzButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(FeatureResources.string.login),
                        type = TypeButton.PRIMARY,
                        onClick = {
                            coroutineScope.launch {
                                // Same order as the close icon: onLoginClick fires only once
                                // hide() has returned.
                                sheetState.hide()
                                signInOptionsSheetCallbacks.onLoginClick()
                            }
                        },
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    HzButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(FeatureResources.string.tipAdUserSignInScreenContinueAsGuestCTA),
                        type = TypeButton.SECONDARY,
                        onClick = {
                            coroutineScope.launch {
                                // The guest choice follows the same hide-then-notify order, ending
                                // in onContinueAsGuestClicked.
                                sheetState.hide()
                                signInOptionsSheetCallbacks.onContinueAsGuestClicked()
                            }
                        },
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}
