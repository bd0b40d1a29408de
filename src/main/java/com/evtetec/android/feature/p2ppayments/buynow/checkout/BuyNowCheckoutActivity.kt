/*
 * Hosts the buy-now checkout: it reads an ad id and a payment-failed flag from the launching
 * intent, sets up the view model, and renders the Compose screen from the view model's state. The
 * view model asks for navigation by emitting NavEvents. The activity answers by starting a screen,
 * opening a browser, finishing, or launching a picker through one of three result launchers. Each
 * picker's returned extras are turned back into a view-model action. A result is forwarded only
 * when its resultCode is RESULT_OK and every expected extra is present; otherwise it is dropped
 * silently.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.navigation.feature.address.NavigationActionsAddress
import com.evtetec.android.core.navigation.feature.p2ppayments.NavigationActionsP2PPayments
import com.evtetec.android.core.navigation.feature.shipping.NavigationActionsShipping
import com.evtetec.android.core.ui.activity.MpAppCompatActivity
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer
import com.evtetec.android.feature.p2ppayments.buynow.checkout.BuyNowCheckoutViewModel.ViewAction as Action
import com.evtetec.android.feature.p2ppayments.buynow.checkout.BuyNowCheckoutViewModel.NavEvent
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import nl.brisabex.android.utils.BrowserUtils.openUrlInBrowser

class BuyNowCheckoutActivity : MpAppCompatActivity() {

    private val viewModel: BuyNowCheckoutViewModel by viewModel()

    /**
     * Launchers are created as property initializers, so they are registered during construction;
     * AndroidX requires registration before the activity reaches STARTED.
     */
    private val addressSelectionActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAddressResult(it)
        }

    private val bankSelectionActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBankResult(it)
        }

    private val servicePointSelectionActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onServicePointSelectionResult(it)
        }

    /**
     * Forwards the picked address only when the result carries a UserAddress under the
     * selected-address key and is RESULT_OK, so a cancelled picker leaves the checkout state
     * unchanged.
     */
    private fun onAddressResult(result: ActivityResult?) {
        if (result != null) {
            val data = result.data
            if (data != null) {
                // The typed extra getter is only available from API 33 on
                val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra("horizon.address.selected.address", UserAddress::class.java)
                } else {
                    // The safe cast yields null when the extra holds another type, which makes the
                    // result be ignored instead of throwing.
                    data.getSerializableExtra("horizon.address.selected.address") as? UserAddress
                }
                if (address != null && result.resultCode == Activity.RESULT_OK) {
                    viewModel.doAction(Action.AddressSelectedAction(address))
                }
            }
        }
    }

    /**
     * Needs both a PaymentMethod and a SelectedIssuer in the result; if either is missing or the
     * result is not RESULT_OK, no BankSelectionAction is sent.
     */
    private fun onBankResult(result: ActivityResult?) {
        if (result != null) {
            val data = result.data
            if (data != null) {
                val paymentMethod =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra("PaymentMethod", PaymentMethod::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("PaymentMethod") as? PaymentMethod
                    }
                if (paymentMethod != null) {
                    // Reads from result.data again, which is the same intent already checked for
                    // null above.
                    val issuer = result.data?.run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            getParcelableExtra("SelectedIssuer", PaymentOptionIssuer::class.java)
                        } else {
                            getParcelableExtra<Parcelable>("SelectedIssuer") as? PaymentOptionIssuer
                        }
                    }
                    if (issuer != null && result.resultCode == Activity.RESULT_OK) {
                        viewModel.doAction(
                            Action.BankSelectionAction(
                                paymentMethod = paymentMethod,
                                selectedIssuer = issuer,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * All three service-point strings are required: code becomes servicePointId, company becomes
     * servicePointLabel and address becomes servicePointAddress. If any of them is missing,
     * nothing is sent.
     */
    private fun onServicePointSelectionResult(result: ActivityResult?) {
        if (result?.data != null) {
            val code = result.data?.getStringExtra("horizon.shipping.servicePoint.code")
            if (code != null) {
                val company = result.data?.getStringExtra("horizon.shipping.servicePoint.company")
                if (company != null) {
                    val address = result.data?.getStringExtra("horizon.shipping.servicePoint.address")
                    if (address != null && result.resultCode == Activity.RESULT_OK) {
                        viewModel.doAction(
                            Action.ServicePointSelectedAction(
                                servicePointId = code,
                                servicePointLabel = company,
                                servicePointAddress = address,
                            ),
                        )
                    }
                }
            }
        }
    }

    private fun openAddressSelection() {
        addressSelectionActivityLauncher.launch(
            NavigationActionsAddress.openAddressList(
                flow = AddressSelectionFlow.BUYER,
            ),
        )
    }

    /**
     * A null price opens nothing; otherwise the modal is shown with protection marked active and
     * the price passed in cents.
     */
    private fun openBPInfoModal(bpPrice: Long?) {
        if (bpPrice != null) {
            val intent = NavigationActionsP2PPayments.openBpInfoModal(
                isBuyProtectionActive = true,
                buyerProtectionPriceInCent = bpPrice,
            )
            startActivity(intent)
        }
    }

    private fun openBankSelection() {
        val intent = Intent(this, BankSelectionActivity::class.java)
        // Marks the bank picker as being opened from this flow; its result comes back through
        // onBankResult.
        intent.putExtra("IsObpFlow", true)
        bankSelectionActivityLauncher.launch(intent)
    }

    private fun openServicePointSelection() {
        // Returns without launching when the state has no selected service, or when that service
        // has no carrier id.
        val item = viewModel.uiState.getSelectedService() ?: return
        val carrierId = item.carrierId ?: return
        // A missing label is passed as an empty package type instead of blocking the launch.
        val title = item.label.orEmpty()
        servicePointSelectionActivityLauncher.launch(
            NavigationActionsShipping.openServicePointSelection(
                carrierId = carrierId,
                packageType = title,
            ),
        )
    }

    private fun openUrl(it: NavEvent.OpenUrlNavEvent) {
        openUrlInBrowser(it.url, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty ad id, which is still passed to init.
        val adId = intent.extras?.getString("horizon.p2ppayments.buynow.checkout.adId").orEmpty()
        val paymentFailed =
            intent?.extras?.getBoolean("horizon.p2ppayments.buynow.checkout.paymentFailed") == true
        viewModel.init(adId = adId)
        // Sent after init, so the view model already has its ad id when it handles the error.
        if (paymentFailed) {
            viewModel.doAction(Action.ShowPaymentFailedErrorAction)
        }

        // Observed with the activity as lifecycle owner, so handlers that start activities or call
        // finish run against this activity's lifecycle.
        viewModel.navEvent
            .observe(this) {
            when (it) {
                is NavEvent.OpenAddressSelectionNavEvent -> openAddressSelection()
                is NavEvent.OpenBankSelectionNavEvent -> openBankSelection()
                is NavEvent.OpenServicePointSelectionNavEvent -> openServicePointSelection()
                is NavEvent.OpenBpInfoModalNavEvent -> openBPInfoModal(it.bpPrice)
                is NavEvent.OpenUrlNavEvent -> openUrl(it)
                is NavEvent.CloseNavEvent -> finish()
            }
        }

        // The screen receives doAction directly, so user input and the result handlers above drive
        // the same view-model entry point.
        setContent {
            BuyNowCheckoutScreen(
                uiState = viewModel.uiState,
                doAction = viewModel::doAction,
            )
        }
    }
}
