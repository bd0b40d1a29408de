/*
 * Collects the view model's isBrenger flow and, on each true value, shows the checkout feedback
 * view and points its three tap targets at one FAQ opener.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import com.evtetec.android.core.ui.ext.visible
import unnamed.CheckoutBinding
import unnamed.ResourceIds
import unnamed.openUrlInBrowser

/**
 * Shows the Brenger feedback, linking to the Brenger FAQ.
 */
internal suspend fun CheckoutActivity.collectBrenger(binding: CheckoutBinding) =
    viewModel.isBrenger.collect { isBrenger ->
        if (isBrenger) {
            // A false value changes nothing, so the view keeps whatever visibility it already had,
            // and the click handlers are set again on every true value.
            binding.feedback.visible()
            binding.feedback.setOnClickListener {
                openBrengerFaqUrl()
            }
            binding.feedback.binding.feedbackDescription.setOnClickListener {
                openBrengerFaqUrl()
            }
            binding.feedback.setOnLinkClickedCallback {
                openBrengerFaqUrl()
            }
        }
    }

/**
 * All three handlers call this, so the whole view, its description and its link lead to the same
 * address from a string resource.
 */
private fun CheckoutActivity.openBrengerFaqUrl() {
    openUrlInBrowser(getString(ResourceIds.StringIds.brengerFAQ))
}
