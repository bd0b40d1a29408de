/*
 * Switches the checkout feedback view to the error text and the ERROR style each time true is
 * emitted.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.core.designsystem.view.FeedbackNotificationView

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LargeItemsCheckoutBinding
import unnamed.R

internal class BrengerErrorCollector(
    private val binding: LargeItemsCheckoutBinding,
    private val activity: LargeItemsCheckoutActivity,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false emission leaves the view unchanged, so INFO text comes back only from the data
        // collector.
        if (value) {
            binding.feedback.description = activity.getText(R.string.brengerFeedbackCheckoutErrorDescription)
            binding.feedback.type = FeedbackNotificationView.Type.ERROR
        }
    }
}
