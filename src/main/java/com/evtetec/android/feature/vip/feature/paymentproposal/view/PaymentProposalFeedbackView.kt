/*
 * Puts the inherited feedback notification into its success style with the payment-proposal
 * success text and makes it visible, so callers need only this one call.
 */
package com.evtetec.android.feature.vip.feature.paymentproposal.view

import android.content.Context
import android.util.AttributeSet
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import unnamed.hmb

class PaymentProposalFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FeedbackNotificationView(context, attrs, defStyleAttr) {

    fun showForPaymentProposalSuccessFull() {
        setDescription(context.getText(hmb.n.vipBinPaymentProposalSuccess))
        setType(Type.SUCCESS)
        visibility = VISIBLE
    }
}
