/*
 * Declares the view and presenter pair for a payment request overview screen. The view holds a
 * settable presenter, reports through isActive whether it is active, and offers methods for
 * progress, the dispute screen, errors, cost info, the shipping address and buyer or seller action
 * views. The presenter exposes the payment request and conversation it works on, plus release,
 * mark-as-shipped, dispute and tracking operations.
 */
package com.evtetec.android.feature.p2ppayments.overview

import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest
import com.evtetec.android.core.eventbus.chat.payment.ReleaseMoneyActionEvent
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import nl.brisabex.android.datamodel.chat.Conversation

interface PaymentRequestOverviewContract {

    interface View {

        val isActive: Boolean

        var presenter: Presenter

        fun showProgress(show: Boolean)

        fun openDisputeScreen(url: String)

        fun showSomethingWentWrong()

        fun setupHelpAndInfo()

        fun showPaymentCostInfo()

        fun showShippingAddress()

        fun showPaymentRequestActionViewsForBuyer()

        fun showPaymentRequestActionViewsForSeller()

        fun onEventMainThread(event: ReleaseMoneyActionEvent)
    }

    interface Presenter {

        val paymentRequest: PaymentRequest

        val conversation: Conversation

        fun showPaymentOverviewComponents()

        fun releaseMoneyToSeller()

        fun markAsShippedPaymentRequest()

        fun showPaymentRequestActionViews()

        fun shouldUpdatePaymentRequest(): Boolean

        fun updateDisputeStatusFromCache()

        fun isPaymentRequestValidToOpenDispute(paymentRequest: PaymentRequest?): Boolean

        fun getPaymentRequestToOpenDispute()

        /**
         * The label defaults to an empty string, so callers may pass only a category and an
         * action.
         */
        fun trackEvent(category: GAEventCategory, action: String, label: String = "")
    }
}
