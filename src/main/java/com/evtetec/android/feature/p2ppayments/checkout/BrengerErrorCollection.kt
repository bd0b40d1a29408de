package com.evtetec.android.feature.p2ppayments.checkout

import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import unnamed.AppResources
import unnamed.CheckoutBinding

/**
 * If a Brenger error occurs, show it in the feedback as an error.
 */
internal suspend fun CheckoutActivity.collectBrengerError(binding: CheckoutBinding) =
    viewModel.brengerErrorState.collect { showError ->
        if (showError) {
            // Only a true value changes the view; false leaves the current description and type in
            // place.
            binding.feedback.setDescription(getText(AppResources.Strings.brengerFeedbackCheckoutErrorDescription))
            binding.feedback.setType(FeedbackNotificationView.Type.ERROR)
        }
    }
