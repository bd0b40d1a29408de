package com.evtetec.android.feature.p2ppayments.buynow.checkout.success

import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.BuyNowCheckoutIntents
import unnamed.openConversationsList
import unnamed.openUrlInBrowser

class BuyNowCheckoutSuccessActivity : BaseActivity() {

    private val viewModel: BuyNowCheckoutSuccessViewModel by viewModel()

    /**
     * A missing extras bundle or key yields an empty string rather than null, so init always
     * receives a non-null id.
     */
    val paymentRequestId: String by lazy {
        intent.extras?.getString(PAYMENT_REQUEST_ID).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init(paymentRequestId)

        // Observed with this activity as lifecycle owner, so navigation events are delivered only
        // while it is started.
        viewModel.navEvent.observe(this) { event ->
            when (event) {
                is BuyNowCheckoutSuccessViewModel.NavEvent.OpenUrl -> openUrl(event)
                is BuyNowCheckoutSuccessViewModel.NavEvent.OpenConversation -> navigateToConversationScreen(event.conversationId)
                is BuyNowCheckoutSuccessViewModel.NavEvent.PaymentFailed -> navigateToPaymentFailed(event.adId)
                is BuyNowCheckoutSuccessViewModel.NavEvent.Close -> finish()
            }
        }

        setContent {
            BuyNowCheckoutSuccessScreen(viewModel.uiState, viewModel::doAction)
        }
    }

    /**
     * Finishing after starting the next screen removes this success screen from the back stack.
     */
    private fun navigateToConversationScreen(conversationId: String) {
        startActivity(openConversationsList(conversationId))
        finish()
    }

    /**
     * A null ad id ignores the event entirely: nothing is started and this activity stays open.
     */
    private fun navigateToPaymentFailed(adId: String?) {
        if (adId == null) {
            return
        }
        startActivity(BuyNowCheckoutIntents.openBuyNowCheckout(adId, isPaymentFailed = true))
        finish()
    }

    private fun openUrl(action: BuyNowCheckoutSuccessViewModel.NavEvent.OpenUrl) {
        openUrlInBrowser(action.url)
    }

    companion object {
        private const val PAYMENT_REQUEST_ID = "horizon.p2ppayments.buynow.checkout.success.paymentRequestId"
    }
}
