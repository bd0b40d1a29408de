/*
 * Shows the screen for a failed bank verification and passes its three user actions back to the
 * hosting activity. When the activity is created it sends one payments analytics event, then sets
 * a Compose tree whose close, retry and help callbacks are method references to the activity.
 * BankVerificationFailedScreen builds a modal with three parts: a background with an icon, a title
 * and a message; a scrollable body with two explanation items; and a footer with the retry and
 * help buttons from PrimaryButtonWidget. The composables keep no state beyond their scroll
 * positions, so back, retry and help reach the activity only through the passed lambdas.
 */
package com.evtetec.android.feature.chat.kyc.bank

import android.os.Bundle
import androidx.activity.compose.setContent
import com.evtetec.android.core.navigation.feature.payment.PaymentNavigation
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzTheme
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import unnamed.Dimens
import unnamed.ResourceIds
import unnamed.StringResources

class BankVerificationFailedActivity : BaseActivity() {

    /**
     * The analytics call runs each time onCreate runs, so a recreated activity sends the event
     * again rather than once per visit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsTracker.sendEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.KYC_BANK_FAIL.value, "")
        // Navigation and browser handling stay in the activity, so the screen composable can be
        // rendered with empty lambdas, as Preview does.
        setContent {
            BankVerificationFailedScreen(
                onClose = this::closeSelf,
                onRetry = this::retry,
                onHelp = this::openHelpUrl,
            )
        }
    }

    /**
     * The help link is read from a string resource each time the button is pressed and then handed
     * to openUrlInBrowser.
     */
    private fun openHelpUrl() {
        openUrlInBrowser(getString(R.string.paymentOnboardingStartMoreInfoUrl))
    }

    /**
     * This method does not call finish, so whether the activity stays on the back stack depends on
     * PaymentNavigation and the NavigationMode.stay argument.
     */
    private fun retry() {
        PaymentNavigation.retry(this, NavigationMode.stay)
    }
}

/**
 * The modifier argument is applied to the HzModal as a whole. Inside modalBackground, the lambda's
 * own modifier parameter shadows it, so the background Column uses the modifier that HzModal
 * supplies.
 */
@Composable
fun BankVerificationFailedScreen(
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The back icon calls onClose, and it is the only close path this screen wires up.
    HzModal(
        title = "",
        navigationIconType = NavigationIconType.BACK,
        onClickBack = { onClose() },
        modalBackground = { modifier ->
            Column(
                modifier =
                    modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and the title below carries the meaning.
                Icon(
                    modifier = Modifier.padding(top = 30.dp),
                    imageVector = ImageVector.vectorResource(id = ResourceIds.DrawableIds.horizon_icon_light_bulb_thought_bubble),
                    contentDescription = null,
                )
                Spacer(
                    modifier = Modifier.height(4.dp),
                )
                Text(
                    text = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultTitle),
                    style = HzTheme.typography.title1,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
                // The 24dp side padding combined with centred alignment keeps the wrapped message
                // lines inset from the screen edges.
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultMessage),
                    style = HzTheme.typography.body2Regular,
                    color = HzTheme.colors.textColorPrimary,
                    textAlign = TextAlign.Center,
                )
                // The trailing 24dp gap closes off the background block after the 4dp and 16dp
                // gaps above it.
                Spacer(
                    modifier = Modifier.height(24.dp),
                )
            }
        },
        primaryButtonTitle = {
            Column(
                modifier = Modifier.padding(horizontal = Dimens.spacingS),
            ) {
                // The divider separates the button footer from the scrolling body above it.
                HzDivider()
                PrimaryButtonWidget(onRetry = onRetry, onHelp = onHelp)
            }
        },
        modifier = modifier,
        content = {
            Column(
                modifier =
                    Modifier
                        .padding(
                            horizontal = Dimens.spacingS,
                            vertical = 0.dp,
                        )
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HzDivider()

                HzDivider()

                // Each explanation item is padded by spacingS on every side, and its title and
                // description come from paired string resources.
                PaymentsItemTextElement(
                    modifier = Modifier.padding(all = Dimens.spacingS),
                    title = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultWhyDescriptionTitle),
                    description = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultWhyDescriptionMessage),
                )
                HzDivider()

                PaymentsItemTextElement(
                    modifier = Modifier.padding(all = Dimens.spacingS),
                    title = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultTipsDescriptionTitle),
                    description = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultTipsDescriptionMessage),
                )
            }
        },
    )
}

/**
 * The preview passes no-op lambdas, so the buttons render but do nothing when tapped.
 */
@Preview(device = Devices.PIXEL)
@Composable
private fun Preview() {
    BankVerificationFailedScreen({}, {}, {})
}

/**
 * Retry is the primary full-width button and help is the secondary one, so the retry action gets
 * the stronger visual weight.
 */
@Composable
private fun PrimaryButtonWidget(
    onRetry: () -> Unit,
    onHelp: () -> Unit,
) {
    Column(
        modifier =
            Modifier.padding(
                vertical = Dimens.spacingS,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HzButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultPrimaryButtonTitle),
            onClick = { onRetry() },
        )
        // Modifier.size sets width and height alike, but inside a Column only the height creates
        // the gap between the buttons.
        Spacer(modifier = Modifier.size(Dimens.spacingS))
        HzButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = StringResources.paymentOnboardingFailedVerificationResultSecondaryButtonTitle),
            typeButton = TypeButton.SECONDARY,
            onClick = { onHelp() },
        )
    }
}
