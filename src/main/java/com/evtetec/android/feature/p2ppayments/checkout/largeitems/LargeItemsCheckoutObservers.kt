package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.feature.p2ppayments.view.TermsAndConditionsWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.LargeItemsCheckoutBinding
import unnamed.R
import unnamed.openUrlInChromeTab

/**
 * Each collector runs in its own coroutine, so a suspended collect never blocks the others; all of
 * them are cancelled together with the receiving scope.
 */
fun CoroutineScope.observeLargeItemsCheckout(
    activity: LargeItemsCheckoutActivity,
    binding: LargeItemsCheckoutBinding,
) {
    launch { activity.observeStep1(binding) }
    launch { activity.observeStep2(binding) }
    launch { activity.observeStep3(binding) }
    launch { activity.observeStep4(binding) }
    launch { activity.observeStep5(binding) }
    launch { activity.observeStep6(binding) }
    launch { activity.observeStep7(binding) }
    launch { activity.observeStep8(binding) }
    launch {
        activity.viewModel.termsAndConditions.collect { state ->
            binding.termsAndConditions.show(state, object : TermsAndConditionsWidget.Listener {
                override fun onClicked(link: TermsAndConditionsWidget.Link) {
                    // Terms and conditions links open the buyer protection page; custom links open their own URL
                    val url = if (link == TermsAndConditionsWidget.Link.Terms || link == TermsAndConditionsWidget.Link.Conditions) {
                        activity.getString(R.string.buyerProtectionTermsAndConditionsLink)
                    } else if (link is TermsAndConditionsWidget.Link.Url) {
                        link.url
                    } else {
                        // Any other link kind yields no URL, so the click does nothing.
                        null
                    }

                    if (url != null) {
                        openUrlInChromeTab(url)
                    }
                }
            })
        }
    }
    launch { activity.observeStep10() }
    launch { activity.observeStep11(binding) }
    launch { activity.observeStep12(binding) }
    launch { activity.observeStep13(binding) }
}
