/*
 * Connects the checkout activity to its view model by starting one coroutine per state stream in
 * the receiver scope, and each coroutine renders into the shared binding. The collectors run side
 * by side, so none waits on another, and cancelling the scope stops all of them.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.feature.p2ppayments.view.TermsAndConditionsWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.LargeItemsCheckoutBinding
import unnamed.R
import unnamed.openUrlInChromeTab

fun CoroutineScope.observeLargeItemsCheckout(
    activity: LargeItemsCheckoutActivity,
    binding: LargeItemsCheckoutBinding,
) {
    launch { activity.collectLoading(binding) }
    launch { activity.collectCheckoutHeader(binding) }
    launch { activity.collectShippingState(binding) }
    launch { activity.collectHomeAddress(binding) }
    launch { activity.collectBuyerProtection(binding) }
    launch { activity.collectPayment(binding) }
    launch { activity.collectPriceBreakdown(binding) }
    launch { activity.collectButton(binding) }
    launch {
        // Every new terms state shows the widget again with a new listener object.
        activity.viewModel.termsAndConditions.collect { state ->
            binding.termsAndConditions.show(state, object : TermsAndConditionsWidget.Listener {
                override fun onClicked(link: TermsAndConditionsWidget.Link) {
                    // Terms and conditions links open the buyer protection page; custom links open their own URL
                    val url = if (link == TermsAndConditionsWidget.Link.Terms || link == TermsAndConditionsWidget.Link.Conditions) {
                        activity.getString(R.string.buyerProtectionTermsAndConditionsLink)
                    } else if (link is TermsAndConditionsWidget.Link.Url) {
                        link.url
                    } else {
                        null
                    }

                    // A null url means the click is ignored and nothing is opened.
                    if (url != null) {
                        openUrlInChromeTab(url)
                    }
                }
            })
        }
    }
    launch { activity.collectEvents() }
    launch { activity.collectBrengerData(binding) }
    launch { activity.collectBrengerError(binding) }
    // The SEPA info stream is handed a collector object rather than a lambda.
    launch { activity.viewModel.sepaInfoState.collect(SepaInfoVisibilityCollector(binding)) }
}
