/*
 * Shows a read-only confirmation modal that sums up a tip the user is about to submit: full name,
 * email, reason and description, all taken from the passed UiState. The caller owns all state and
 * the screen keeps none. Events go back out through the two callbacks: the navigation icon calls
 * onNavigationClick and the footer button calls onSubmitClick. UiState flags pick the navigation
 * icon and whether a busy scrim is added over the content.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import androidx.compose.ui.res.stringResource
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.feature.admoderation.tipping.screens.UiState as TippingConfirmationUiState
import unnamed.R.StringIds
import unnamed.ThemeTypographyStyles

/**
 * Stateless composable, so each change to uiState recomposes the whole summary; the caller decides
 * what the navigation and submit callbacks do.
 */
@Composable
internal fun TippingConfirmationScreen(
    uiState: TippingConfirmationUiState,
    windowSize: WindowSize,
    onNavigationClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The icon is BACK when uiState.isBackEnabled is true and CLOSE otherwise, but both icons call
    // the same onNavigationClick, so the caller must tell back from close itself.
    HzModal(
        title = stringResource(StringIds.tipAdDetailsConfirmationScreenTitle),
        navigationIconType = if (uiState.isBackEnabled) NavigationIconType.BACK else NavigationIconType.CLOSE,
        onNavigationClick = onNavigationClick,
        {},
        footer = {
            HzModalFooter(
                windowSize = windowSize,
                footerFirstAction = ButtonConfig(
                    text = stringResource(StringIds.tipAdCTAReport),
                    onClick = onSubmitClick,
                ),
            )
        },
    ) {
        // The caller's modifier goes only on this column, not on the modal or its footer.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(Dimens.spacingM))

            Text(
                text = stringResource(StringIds.tipAdUserSignInScreenFullName),
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLargeStrong,
            )
            // A null or empty fullName both show "--", so a row is never blank.
            Text(
                text = uiState.fullName.orEmpty().ifEmpty { "--" },
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )

            Spacer(modifier = Modifier.height(Dimens.spacingM))

            Text(
                text = stringResource(StringIds.tipAdDetailsConfirmationScreenEmailSubTitle),
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLargeStrong,
            )
            // Unlike the name and description, a null or empty email shows as an empty line with
            // no "--" placeholder.
            Text(
                text = uiState.email.orEmpty(),
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )

            Spacer(modifier = Modifier.height(Dimens.spacingM))

            Text(
                text = stringResource(StringIds.tipAdDetailsConfirmationScreenReasonSubTitle),
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLargeStrong,
            )
            // With a parent option, tipReasonFormat gets the parent name and the selected name;
            // for example, parent "Spam" with selected "Scam" passes ("Spam", "Scam"). With no
            // parent, only the selected name shows, or an empty string if nothing is selected.
            Text(
                text = uiState.parentTipOption?.let {
                    // This reads uiState.parentTipOption again instead of using the let parameter,
                    // which relies on the property being smart-castable to non-null here.
                    stringResource(
                        StringIds.tipReasonFormat,
                        uiState.parentTipOption.name,
                        uiState.selectedTipOption?.name.orEmpty(),
                    )
                } ?: uiState.selectedTipOption?.name.orEmpty(),
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )

            Spacer(modifier = Modifier.height(Dimens.spacingM))

            Text(
                text = stringResource(StringIds.tipAdDetailsConfirmationScreenDescriptionSubTitle),
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLargeStrong,
            )
            // tipDescription is used without a null check, so it is a non-null String; when empty
            // it shows "--".
            Text(
                text = uiState.tipDescription.ifEmpty { "--" },
                modifier = Modifier.wrapContentSize(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )

            Spacer(modifier = Modifier.height(Dimens.spacingM))

            HzDivider()

            Spacer(modifier = Modifier.height(Dimens.spacingM))

            Text(
                text = stringResource(StringIds.tipAdDetailsConfirmationScreenFootNote),
                modifier = Modifier.fillMaxWidth(),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }

        // The scrim is composed after the column, inside the modal content, only while isBusy is
        // true; the footer's onClick is not gated on isBusy here.
        if (uiState.isBusy) {
            BusyScrim()
        }
    }
}

@Preview
@Composable
private fun Preview_TippingConfirmationScreen() {
    // The preview uses UiState's no-argument constructor, so it shows whatever its defaults give:
    // "--" for an empty name, for example.
    TippingConfirmationScreen(
        uiState = TippingConfirmationUiState(),
        windowSize = WindowSize.Compact,
        onNavigationClick = {},
        onSubmitClick = {},
        modifier = Modifier,
    )
}
