/*
 * Holds two composable lambdas as values of a Kotlin object. One draws nothing. The other lays out
 * a failed-verification result screen: a column fills the height it is given, scrolls vertically
 * when its content is taller, and centres an illustration, a title and a description. All three
 * children share the same small padding. Both texts share the primary text colour, and the strings
 * come from resources, so they follow the device locale.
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
 * As an object, its lambdas are created once on first access, and every reader gets the same
 * instances.
 */
object ComposableSingletonsBankVerificationFailedActivity {
    // Empty composable slot content
    internal val lambda_1: @Composable () -> Unit = {}

    // Scrollable, centered failure message with illustration, title and description
    internal val lambda_2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The content description reuses the title string, so a screen reader announces the
            // same text as the title below. Because padding comes before size, spacingS lies
            // outside the fixed 360 by 230 dp box.
            Image(
                painter = painterResource(AppResourceIds.drawable.payment_onboarding_error),
                contentDescription = stringResource(
                    StringIds.string.paymentOnboardingFailedVerificationResultInformText,
                ),
                modifier = Modifier
                    .padding(Dimens.spacingS)
                    .size(360.dp, 230.dp),
            )
            // The column centres only each Text's box, so TextAlign.Center is what keeps wrapped
            // title lines centred.
            Text(
                text = stringResource(StringIds.string.paymentOnboardingFailedVerificationResultInformText),
                modifier = Modifier.padding(Dimens.spacingS),
                color = hzColors.textPrimary,
                textAlign = TextAlign.Center,
                style = ThemeTypographyStyles.typographyTitle3,
            )
            // Each child pads all four sides, so adjacent items end up two spacingS apart, for
            // example 8 dp padding gives a 16 dp gap.
            Text(
                text = stringResource(StringIds.string.paymentOnboardingFailedVerificationResultInformDescription),
                modifier = Modifier.padding(Dimens.spacingS),
                color = hzColors.textPrimary,
                textAlign = TextAlign.Center,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
        }
    }
}
