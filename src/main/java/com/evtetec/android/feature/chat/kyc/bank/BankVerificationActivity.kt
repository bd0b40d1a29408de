/*
 * Runs the bank verification step of payment onboarding. A Compose screen renders the view model's
 * UiState and turns user interactions into Actions, while the activity observes the view model's
 * navigation events and carries each one out. Choosing a bank launches BankSelectionActivity
 * through an activity-result launcher, and a successful result carrying both a payment method and
 * an issuer goes back to the view model as Action.BankSelected. Terms and verification URLs open
 * in the browser. A suspended account shows a dialog built with a BankAccountNotAllowedEvent. The
 * activity finishes when that event reaches onEventMainThread or when the view model sends
 * Navigation.Close.
 */
package com.evtetec.android.feature.chat.kyc.bank

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import com.evtetec.android.core.datamodel.payments.PaymentMethod
import com.evtetec.android.core.datamodel.payments.PaymentOptionIssuer
import com.evtetec.android.core.eventbus.chat.kyc.BankAccountNotAllowedEvent
import com.evtetec.android.feature.chat.kyc.bank.BankVerificationViewModel.Action
import com.evtetec.android.feature.chat.kyc.bank.BankVerificationViewModel.Navigation
import de.greenrobot.event.EventBus
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.DialogUtils
import unnamed.openUrlInBrowser
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzClickableText
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.ui.view.shake
import com.evtetec.android.feature.chat.kyc.bank.BankVerificationViewModel.UiState
import unnamed.AppResourceIds
import unnamed.ColorIds
import unnamed.ComponentSizes
import unnamed.Dimens
import unnamed.DrawableIds
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import unnamed.ThemeTypographyStyles
import unnamed.textResource

/**
 * Activity that shows the bank verification screen with Compose and handles its navigation events.
 */
class BankVerificationActivity : BaseActivity() {

    /**
     * Obtained through Koin and tied to this activity. It holds the UI state and emits the
     * navigation events handled in onCreate.
     */
    private val viewModel: BankVerificationViewModel by viewModel()

    /**
     * Registered while the activity is being constructed, because the result API requires
     * registration before the activity starts. Every later launch from openBankSelectionActivity
     * reports back through onBankResult.
     */
    private var bankSelectionActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult: ActivityResult? ->
        onBankResult(activityResult)
    }

    /**
     * Handles the result of the BankSelectionActivity and passes the selected bank to the view model.
     *
     * @param activityResult
     */
    private fun onBankResult(activityResult: ActivityResult?) {
        // On API 33 and later the type-checked overload is used; older versions use the untyped
        // overload with a safe cast. Either way, a missing or wrongly typed extra gives null
        // instead of throwing.
        val paymentMethod = activityResult?.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("PaymentMethod", PaymentMethod::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("PaymentMethod") as? PaymentMethod
            }
        }
        // Read the same way as the payment method, under the "SelectedIssuer" key.
        val selectedIssuer = activityResult?.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("SelectedIssuer", PaymentOptionIssuer::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("SelectedIssuer") as? PaymentOptionIssuer
            }
        }
        // Only a RESULT_OK result with both extras present reaches the view model. A cancelled
        // selection, or one missing either value, sends nothing.
        if (activityResult != null) {
            if (activityResult.resultCode == Activity.RESULT_OK) {
                if (paymentMethod != null && selectedIssuer != null) {
                    viewModel.doAction(Action.BankSelected(paymentMethod, selectedIssuer))
                }
            }
        }
    }

    /**
     * The superclass handles the press first and may already finish the activity. Only then is
     * Action.Back reported, the same action the modal's back icon sends.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.doAction(Action.Back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this activity's lifecycle. Each Navigation subtype maps to exactly one side
        // effect in this class.
        viewModel.navigationEvent.observe(this) {
            when (it) {
                is Navigation.OpenBankSelection -> openBankSelectionActivity()
                is Navigation.OpenTerms -> openTermsAndConditionsUrl()
                is Navigation.OpenUrl -> openBankVerificationUrl(it.url)
                is Navigation.ShowSuspended -> openSuspendedBankAccountDialog(it.messageId)
                is Navigation.Close -> finish()
            }
        }

        // The screen reads viewModel.uiState and routes every Action straight into
        // viewModel.doAction through the method reference.
        setContent {
            BankVerificationScreen(
                uiState = viewModel.uiState,
                doAction = viewModel::doAction,
            )
        }
    }

    private fun openBankSelectionActivity() {
        val bankSelectionIntent = Intent(this, BankSelectionActivity::class.java)
        // BankSelectionActivity is started with the IsObpFlow flag set to true, and its result
        // returns through onBankResult.
        bankSelectionIntent.putExtra("IsObpFlow", true)
        bankSelectionActivityLauncher.launch(bankSelectionIntent)
    }

    private fun openBankVerificationUrl(url: String) {
        openUrlInBrowser(url)
    }

    /**
     * The view model picks messageId for the message body, while the title is fixed. The
     * BankAccountNotAllowedEvent given to the dialog is the event type that onEventMainThread
     * answers by closing this screen.
     */
    private fun openSuspendedBankAccountDialog(@StringRes messageId: Int) {
        DialogUtils.showWithMessage(
            getText(R.string.suspendedOrBlockedPaymentAccountTitle),
            getText(messageId),
            R.string.okUnderstood,
            this,
            null,
            BankAccountNotAllowedEvent(),
        )
    }

    private fun openTermsAndConditionsUrl() {
        openUrlInBrowser(getString(R.string.paymentInMessagingTermsAndConditionsLinkUrl))
    }

    /**
     * Handles BankAccountNotAllowedEvent on the main thread. The event is removed from EventBus's
     * sticky store before finishing, so later subscribers do not receive the same event again.
     */
    fun onEventMainThread(event: BankAccountNotAllowedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        finish()
    }
}

/**
 * A clickable row with an icon (the ideal drawable by default), the current bank title and a
 * chevron. When uiState.invalidBank is true, the border switches to the error colour and an alert
 * line with an error message appears underneath.
 */
@Composable
private fun BankSelectionRow(
    uiState: UiState,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = DrawableIds.drawable.ideal,
    onClick: () -> Unit,
) {
    Column {
        // The caller's modifier applies only to this bordered row, not to the error line below it.
        // The border comes before clickable and padding, so the click area matches the border and
        // the padding sits inside it.
        Row(
            modifier = modifier
                .border(
                    width = ComponentSizes.borderStandard,
                    color = (if (uiState.invalidBank) hzColors.signalErrorDefault else hzColors.borderLight),
                    shape = MaterialTheme.shapes.medium,
                )
                .clickable(onClick = onClick)
                .padding(Dimens.spacingS),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                modifier = Modifier.height(ComponentSizes.inlineIconSize).width(ComponentSizes.inlineIconSize),
                painter = painterResource(id = icon),
                contentDescription = "",
            )
            // weight(1f) gives the title all the space left between the two fixed-size icons,
            // which pushes the chevron to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = uiState.bankSelectionTitle,
                    modifier = Modifier.padding(vertical = Dimens.spacingXxxxs),
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }

            Image(
                modifier = Modifier.height(ComponentSizes.inlineIconSize).width(ComponentSizes.inlineIconSize),
                painter = painterResource(id = ColorIds.drawable.arrow_right_small),
                contentDescription = "",
            )
        }
        if (uiState.invalidBank) {
            Row(
                modifier = Modifier
                    .padding(Dimens.spacingXxxs),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = ColorIds.drawable.alert_white),
                    contentDescription = "",
                    modifier = Modifier.height(ComponentSizes.tinyIconSize).width(ComponentSizes.tinyIconSize),
                    colorFilter = ColorFilter.tint(hzColors.signalErrorDefault),
                )
                Spacer(modifier = Modifier.size(Dimens.spacingXxs))
                Text(
                    text = stringResource(AppResourceIds.string.paymentOnboardingBankVerificationDropDownErrorMessage),
                    color = hzColors.signalErrorDefault,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }
        }
    }
}

/**
 * While isLoading is true, only a centred spinner is shown. Otherwise a modal shows the title,
 * description and optional bank selection as content, with the terms checkbox and Next button in
 * the bottom bar. A non-null errorMessage appears as an indefinite error snackbar.
 */
@Composable
fun BankVerificationScreen(
    uiState: UiState,
    doAction: (Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both the host state and the scaffold util are remembered across recompositions. The util
    // wraps the same host state that SnackbarHost renders below, so messages shown through it
    // appear in that host.
    val snackbarHostState = remember { SnackbarHostState() }
    val hzScaffoldUtil by remember { mutableStateOf(HzScaffoldUtil(snackbarHostState = snackbarHostState)) }
    // The snackbar effect is keyed only on the message, so it may outlive the doAction it started
    // with. rememberUpdatedState makes it call the newest one.
    val latestDoAction by rememberUpdatedState(doAction)

    // The effect restarts only when the message text changes. If errorMessage becomes null and
    // later returns, even with the same text, the block leaves and re-enters composition, and the
    // snackbar is shown again.
    uiState.errorMessage?.let { errorMessage ->
        LaunchedEffect(errorMessage) {
            when (
                hzScaffoldUtil.showSnackbar(
                    message = errorMessage,
                    duration = SnackbarDuration.Indefinite,
                    toast = TypeToast.ERROR,
                )
            ) {
                // SnackbarResult has only these two values. An indefinite snackbar never times
                // out, so either the user dismisses it or presses its action, and both report
                // Action.ErrorDismissed.
                SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> {
                    latestDoAction(Action.ErrorDismissed)
                }
            }
        }
    }

    // The spinner replaces the whole modal, back icon included. fillMaxWidth and fillMaxHeight
    // claim the full area, and wrapContentSize then centres the indicator inside the padding.
    if (uiState.isLoading) {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(Dimens.spacingS)
                .wrapContentSize(Alignment.Center),
            color = hzColors.signalActionDefault,
        )
    } else {
        HzModal(
            title = "",
            navigationIconType = NavigationIconType.BACK,
            onNavigationClick = remember(doAction) { { doAction(Action.Back) } },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState) {
                    HzScaffoldSnackbar(hzSnackbarUtil = hzScaffoldUtil)
                }
            },
            bottomBar = {
                Column(
                    modifier = Modifier.padding(Dimens.spacingS),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TermsAndConditionsWidget(uiState, doAction)
                    HzDivider()
                    PrimaryButtonWidget(doAction)
                }
            },
            modifier = modifier,
            content = {
                Column(
                    modifier = Modifier.padding(Dimens.spacingS),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TitleWidget()
                    Spacer(
                        modifier = Modifier.height(
                            Dimens.spacingS,
                        ),
                    )
                    DescriptionWidget(uiState)
                    Spacer(
                        modifier = Modifier.height(
                            Dimens.spacingS,
                        ),
                    )
                    // Emits nothing when bank selection is hidden, but the spacer above it stays
                    // in place.
                    PaymentMethodWidget(uiState, doAction)
                }
            },
        )
    }
}

@Composable
private fun DescriptionWidget(uiState: UiState) {
    // priceString fills the description's format argument, for example "€ 0,01" in the preview.
    Text(
        text = stringResource(
            AppResourceIds.string.paymentOnboardingBankVerificationPaymentIssuerDescription,
            uiState.priceString,
        ),
        style = ThemeTypographyStyles.typographyBodyLarge,
    )
}

@Composable
private fun PaymentMethodWidget(uiState: UiState, doAction: (Action) -> Unit) {
    // The early return emits no UI, so the header, the price and the bank row appear only when
    // isBankSelectionVisible is true.
    if (!uiState.isBankSelectionVisible) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween in a full-width row puts the iDEAL label at the start and the price at the
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(AppResourceIds.string.paymentOnboardingBankVerificationPayWithiDeal),
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
            Text(text = uiState.priceString, style = ThemeTypographyStyles.typographyBodyLargeStrong)
        }

        Spacer(
            modifier = Modifier.height(
                Dimens.spacingXxs,
            ),
        )
        // No icon is passed, so the row uses its default drawable. A tap sends
        // Action.BankSelection.
        BankSelectionRow(
            uiState = uiState,
            onClick = {
                doAction(Action.BankSelection)
            },
        )
    }
}

/**
 * Sample data for the preview only. isLoading and errorMessage are omitted, so UiState's defaults
 * for them apply.
 */
@Preview(device = "id:pixel")
@Composable
private fun Preview() {
    BankVerificationScreen(
        uiState =
        UiState(
            invalidBank = false,
            priceString = "€ 0,01",
            bankSelectionTitle = "Kies je bank",
            isBankSelectionVisible = true,
            isTOSChecked = false,
            invalidTOSAnimation = null,
        ),
        doAction = {},
    )
}

@Composable
private fun PrimaryButtonWidget(doAction: (Action) -> Unit) {
    // The button is always enabled and only sends Action.Next. Whatever handles that action must
    // check the terms box and the bank choice.
    Box(Modifier.padding(vertical = Dimens.spacingS), contentAlignment = Alignment.TopStart) {
        HzButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(AppResourceIds.string.paymentOnboardingBankNext),
            onClick = {
                doAction(Action.Next)
            },
        )
    }
}

@Composable
private fun TermsAndConditionsWidget(uiState: UiState, doAction: (Action) -> Unit) {
    // Padding comes before background, so the light background covers only the area inside the
    // padding. The whole row, checkbox and text, shakes according to uiState.invalidTOSAnimation,
    // which the preview sets to null.
    Row(
        modifier = Modifier
            .padding(vertical = Dimens.spacingS)
            .background(hzColors.backgroundLight)
            .shake(uiState.invalidTOSAnimation),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The new checked value is ignored and only Action.TosChecked is sent. The box changes
        // only once the view model updates isTOSChecked.
        Checkbox(
            checked = uiState.isTOSChecked,
            onCheckedChange = {
                doAction(Action.TosChecked)
            },
        )
        Spacer(modifier = Modifier.size(Dimens.spacingXxs))
        // HzClickableText takes its click handlers as a vararg. A one-element array is spread into
        // it, so the single handler sends Action.TosLink, which the activity turns into opening
        // the terms URL.
        HzClickableText(
            text = textResource(
                id = AppResourceIds.string.paymentOnboardingBankVerificationDisclaimerDescription,
            ),
            style = ThemeTypographyStyles.typographyBodySmall,
            color = hzColors.textPrimary,
            onClick = *arrayOf({
                doAction(Action.TosLink)
            }),
        )
    }
}

@Composable
private fun TitleWidget() {
    Text(
        text = stringResource(AppResourceIds.string.paymentOnboardingBankVerificationPaymentIssuerTitle),
        style = ThemeTypographyStyles.typographyTitle3,
    )
}
