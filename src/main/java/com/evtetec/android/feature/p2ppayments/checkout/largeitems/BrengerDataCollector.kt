/*
 * Shows each emitted item size as the text of the checkout feedback view, always in the INFO
 * style.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.core.datamodel.shipping.ItemSize
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LargeItemsCheckoutBinding
import unnamed.PriceFormatter
import unnamed.R

internal class BrengerDataCollector(
    private val binding: LargeItemsCheckoutBinding,
    private val activity: LargeItemsCheckoutActivity,
) : FlowCollector<ItemSize?> {

    override suspend fun emit(value: ItemSize?) {
        // Setting INFO on every emission replaces an ERROR style left by BrengerErrorCollector as
        // soon as new data arrives.
        binding.feedback.type = FeedbackNotificationView.Type.INFO
        // A null size or a price of 0 gets the default text, and any other price, in cents, is
        // formatted into the updated text.
        val newText =
            if (value == null || value.price == 0) {
                activity.getText(R.string.brengerFeedbackCheckoutDefaultDescription)
            } else {
                activity.getString(
                    R.string.brengerFeedbackCheckoutUpdatedDescription,
                    PriceFormatter.centsToEuroString(value.price),
                )
            }
        binding.feedback.description = newText
    }
}
