/*
 * Hosts the large items checkout. On first creation it passes the intent's payment cost info and
 * buyer protection to the view model as Initialize, then forwards clicks as CheckoutAction values.
 * Three result launchers turn RESULT_OK replies from the address, bank selection and buyer
 * protection screens into SetAddress, SetIssuer and SwitchBuyerProtection actions. UI observation
 * runs only while the activity is at least STARTED.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.payments.PaymentOptionIssuer
import com.evtetec.android.feature.p2ppayments.checkout.largeitems.CheckoutAction.Dismiss
import com.evtetec.android.feature.p2ppayments.checkout.largeitems.CheckoutAction.Initialize
import com.evtetec.android.feature.p2ppayments.checkout.largeitems.CheckoutAction.Retry
import com.evtetec.android.feature.p2ppayments.checkout.largeitems.CheckoutAction.SetAddress
import com.evtetec.android.feature.p2ppayments.checkout.largeitems.CheckoutAction.SetIssuer
import com.evtetec.android.feature.p2ppayments.checkout.largeitems.CheckoutAction.SwitchBuyerProtection
import kotlinx.coroutines.launch
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppResources2
import unnamed.BaseActivity
import unnamed.LargeItemsCheckoutBinding
import unnamed.LargeItemsNavigator
import unnamed.openUrlInBrowser
import unnamed.processLinkAnnotations

class LargeItemsCheckoutActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin and scoped so the same view model survives configuration
     * changes, which is why Initialize is sent only once.
     */
    internal val viewModel by viewModel<LargeItemsCheckoutViewModel>()

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED; collectEvents launches them.
     */
    internal val openAddressScreen =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult.takeIf { it.resultCode == Activity.RESULT_OK }
                ?.data
                ?.run {
                    // Either extra may be absent, in which case SetAddress receives null for the
                    // missing address or id list.
                    val remainingAddressIds = getIntegerArrayListExtra("horizon.address.send.remaining.address.list")
                    val selectedAddress = getSerializableExtra("horizon.address.selected.address") as? UserAddress
                    viewModel.perform(SetAddress(selectedAddress, remainingAddressIds))
                }
        }

    internal val openBankSelection =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult.takeIf { it.resultCode == Activity.RESULT_OK }
                ?.data
                ?.run {
                    val sector = getParcelableExtra<Parcelable>("SelectedIssuer") as? PaymentOptionIssuer
                    // An empty or unreadable issuer result is ignored rather than sent to the view
                    // model.
                    if (sector != null) {
                        viewModel.perform(SetIssuer(sector))
                    }
                }
        }

    internal val openBpInfoModal =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult.takeIf { it.resultCode == Activity.RESULT_OK }?.run {
                viewModel.perform(SwitchBuyerProtection(true))
            }
        }

    private fun openLargeItemsExplanation() {
        startActivity(LargeItemsNavigator.openLargeItemsStep3Modal(true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paymentCostInfo = intent.getSerializableExtra(
            "horizon.p2ppayments.checkout.paymentCostInfo",
        ) as? PaymentCostInfoForBuyer
        val buyerProtection = intent.getSerializableExtra(
            "horizon.p2ppayments.checkout.buyerProtection",
        ) as? BuyerProtection
        // Skipped on restore, so a recreated activity keeps the view model's existing state
        // instead of reinitializing it; paymentCostInfo must be present in the intent on first
        // start.
        if (savedInstanceState == null) {
            viewModel.perform(
                Initialize(
                    paymentCostInfo = paymentCostInfo!!,
                    buyerProtection = buyerProtection,
                ),
            )
        }
        val binding = LargeItemsCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = resources.getString(AppResources2.string.acceptIdealPayment)
        binding.homeAddress.setOnClickListener { viewModel.perform(Dismiss) }

        binding.payment.setOnClickListener { viewModel.perform(Retry) }
        binding.payButton.setOnClickListener { viewModel.perform(CheckoutAction.Back) }
        binding.feedback.setOnClickListener { openLargeItemsExplanation() }
        binding.feedback.binding.feedbackDescription.setOnClickListener { openLargeItemsExplanation() }
        // The feedback view, its description and any link inside it all open the same explanation
        // modal.
        binding.feedback.setOnLinkClickedCallback { openLargeItemsExplanation() }
        val sepaInfoLink = binding.sepaInfoLink
        // Makes the annotated link text in sepaInfoLink open the SEPA help page in the browser.
        sepaInfoLink.processLinkAnnotations(
            object : ClickableSpan() {
                override fun onClick(v: View) {
                    openUrlInBrowser(getString(AppResources2.string.sepaInfoHelpInfoLink))
                }
            },
        )
        lifecycleScope.launch {
            // Starts observation each time the activity reaches STARTED and cancels it when it
            // drops below, so nothing collected inside is handled while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeLargeItemsCheckout(this@LargeItemsCheckoutActivity, binding)
            }
        }
    }
}
