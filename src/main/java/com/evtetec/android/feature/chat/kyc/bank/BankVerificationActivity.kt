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
import unnamed.EventBus
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.DialogUtils
import unnamed.openUrlInBrowser

/**
 * Activity that shows the bank verification screen with Compose and handles its navigation events.
 */
class BankVerificationActivity : BaseActivity() {

    private val viewModel: BankVerificationViewModel by viewModel()

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity reaches STARTED.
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
        // From API 33 the typed lookup is used. Older versions use the untyped lookup with a safe
        // cast, so an extra of another type becomes null instead of throwing.
        val paymentMethod = activityResult?.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("PaymentMethod", PaymentMethod::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("PaymentMethod") as? PaymentMethod
            }
        }
        val selectedIssuer = activityResult?.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("SelectedIssuer", PaymentOptionIssuer::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("SelectedIssuer") as? PaymentOptionIssuer
            }
        }
        // A bank is dispatched only on RESULT_OK with both extras present. A cancel, a null result
        // or a missing extra is silently ignored.
        if (activityResult != null) {
            if (activityResult.resultCode == Activity.RESULT_OK) {
                if (paymentMethod != null && selectedIssuer != null) {
                    viewModel.doAction(Action.BankSelected(paymentMethod, selectedIssuer))
                }
            }
        }
    }

    override fun onBackPressed() {
        // The superclass runs first, so Back still reaches the view model even if the activity is
        // already finishing.
        super.onBackPressed()
        viewModel.doAction(Action.Back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Navigation is observed with this activity as lifecycle owner, so events are delivered
        // only while it is active.
        viewModel.navigationEvent.observe(this) {
            when (it) {
                is Navigation.OpenBankSelection -> openBankSelectionActivity()
                is Navigation.OpenTerms -> openTermsAndConditionsUrl()
                is Navigation.OpenUrl -> openBankVerificationUrl(it.url)
                is Navigation.ShowSuspended -> openSuspendedBankAccountDialog(it.messageId)
                is Navigation.Close -> finish()
            }
        }

        setContent {
            BankVerificationScreen(
                uiState = viewModel.uiState,
                onAction = viewModel::doAction,
            )
        }
    }

    private fun openBankSelectionActivity() {
        val bankSelectionIntent = Intent(this, BankSelectionActivity::class.java)
        bankSelectionIntent.putExtra("IsObpFlow", true)
        bankSelectionActivityLauncher.launch(bankSelectionIntent)
    }

    private fun openBankVerificationUrl(url: String) {
        openUrlInBrowser(url)
    }

    private fun openSuspendedBankAccountDialog(@StringRes messageId: Int) {
        // The dialog carries a BankAccountNotAllowedEvent, which onEventMainThread receives to
        // close this screen.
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

    fun onEventMainThread(event: BankAccountNotAllowedEvent) {
        // The sticky event is removed before finishing, so later subscribers are not handed the
        // same event again.
        EventBus.getDefault().removeStickyEvent(event)
        finish()
    }
}
