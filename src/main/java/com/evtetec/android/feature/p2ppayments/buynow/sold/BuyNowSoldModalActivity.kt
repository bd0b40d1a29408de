package com.evtetec.android.feature.p2ppayments.buynow.sold

import android.os.Bundle
import androidx.activity.compose.setContent
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel.NavEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.openConversationsList

class BuyNowSoldModalActivity : BaseActivity() {

    /**
     * Missing extras become an empty string rather than null, so init always receives non-null
     * arguments.
     */
    private val paymentRequestId: String by lazy {
        intent.extras?.getString("horizon.p2ppayments.buynow.sold.paymentRequestId") ?: ""
    }
    private val adImageUrl: String by lazy {
        intent.extras?.getString("horizon.p2ppayments.buynow.sold.adImageUrl") ?: ""
    }

    internal val viewModel by viewModel<BuyNowSoldModalViewModel>()

    private fun close() {
        finish()
    }

    private fun openConversation(conversationId: String) {
        startActivity(openConversationsList(conversationId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including recreation, where the same view model may be
        // handed these values again.
        viewModel.init(paymentRequestId, adImageUrl)
        // Navigation events are observed with this activity as lifecycle owner.
        viewModel.navEvent.observe(this) { event ->
            when (event) {
                is NavEvent.OpenConversationEvent -> openConversation(event.conversationId)
                is NavEvent.CloseEvent -> close()
            }
        }

        setContent {
            HorizonTheme {
                BottomSheetModal(
                    uiState = viewModel.uiState,
                    doAction = viewModel::doAction
                )
            }
        }
    }
}
