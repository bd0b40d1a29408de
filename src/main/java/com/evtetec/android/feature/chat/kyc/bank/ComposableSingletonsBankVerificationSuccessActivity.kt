/*
 * Holds two composable lambdas as values of a Kotlin object. One draws nothing. The other builds a
 * successful-verification result screen: a column takes the full height it receives, scrolls
 * vertically if its content overflows, and centres a success illustration, a title and a
 * description. The layout, sizes, padding and styles match the failure screen in this package, and
 * only the drawable and strings differ. Both texts use the primary text colour and are read from
 * string resources.
 */
package com.evtetec.android.feature.chat.kyc.bank

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import unnamed.AppResourceIds
import unnamed.Dimens
import unnamed.StringIds
import unnamed.ThemeTypographyStyles

/**
 * Being a Kotlin object, its lambdas are built once on first use and shared by all callers.
 */
object ComposableSingletonsBankVerificationSuccessActivity {
    // Empty composable slot content
    internal val lambda_1: @Composable () -> Unit = {}

    // Scrollable, centered success message with illustration, title and description
    internal val lambda_2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title string doubles as the content description. Padding is applied before size,
            // so the 360 by 230 dp image gains spacingS on every side.
            Image(
                painter = painterResource(AppResourceIds.drawable.payment_onboarding_success),
                contentDescription = stringResource(
                    StringIds.string.paymentOnboardingSuccessVerificationResultInformText,
                ),
                modifier = Modifier
                    .padding(Dimens.spacingS)
                    .size(360.dp, 230.dp),
            )
            // Centred text alignment keeps a multi-line title centred, because the column only
            // positions the Text's bounds.
            Text(
                text = stringResource(StringIds.string.paymentOnboardingSuccessVerificationResultInformText),
                modifier = Modifier.padding(Dimens.spacingS),
                color = hzColors.textPrimary,
                textAlign = TextAlign.Center,
                style = ThemeTypographyStyles.typographyTitle3,
            )
            // With every child padded on all sides, consecutive items sit twice spacingS apart, so
            // 8 dp padding leaves 16 dp between image, title and description.
            Text(
                text = stringResource(StringIds.string.paymentOnboardingSuccessVerificationResultInformDescription),
                modifier = Modifier.padding(Dimens.spacingS),
                color = hzColors.textPrimary,
                textAlign = TextAlign.Center,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
        }
    }
}
