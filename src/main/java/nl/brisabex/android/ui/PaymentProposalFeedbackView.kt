/*
 * Shows a success notice for a payment proposal by setting the description, type and visibility it
 * inherits from the base notification view.
 */
package nl.brisabex.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import nl.brisabex.android.R

class PaymentProposalFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FeedbackNotificationView(context, attrs, defStyleAttr) {

    /**
     * The text and type are set first, and the view is made visible only after that.
     */
    fun showForPaymentProposalSuccessFull() {
        description = context.getText(R.string.vipBinPaymentProposalSuccess)
        type = Type.SUCCESS
        visibility = View.VISIBLE
    }
}
