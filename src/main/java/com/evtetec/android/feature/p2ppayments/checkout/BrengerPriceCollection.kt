/*
 * Collects brengerPriceUpdate and, for each price in cents, sets the feedback view to INFO and
 * shows either the updated price or a default text.
 */
package com.evtetec.android.feature.p2ppayments.checkout

import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import unnamed.AppResources
import unnamed.CheckoutBinding
import unnamed.PriceFormatter

/**
 * If the Brenger price updates, show it in the feedback as info.
 */
internal suspend fun CheckoutActivity.collectBrengerPrice(binding: CheckoutBinding) =
    viewModel.brengerPriceUpdate.collect { newPrice ->
        binding.feedback.setType(FeedbackNotificationView.Type.INFO)
        // Every update resets the type to INFO, so it overrides an ERROR type set earlier on the
        // same view by collectBrengerError.
        binding.feedback.setDescription(
            if (newPrice != 0) {
                // Zero means no updated price: 1250 is passed through centsToEuroString into the
                // updated text, while 0 falls back to the default description.
                getString(
                    AppResources.Strings.brengerFeedbackCheckoutUpdatedDescription,
                    PriceFormatter.centsToEuroString(newPrice)
                )
            } else {
                getText(AppResources.Strings.brengerFeedbackCheckoutDefaultDescription)
            }
        )
    }
