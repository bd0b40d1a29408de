/*
 * Declares the View and Presenter pair for the payment request overview: the presenter holds the
 * payment request and its conversation and decides which view methods to call, while the view
 * reports through isActive whether results of async calls may still be shown.
 */
package nl.brisabex.android.chat.payment.detail

import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.event.app.chat.payment.ReleaseMoneyActionEvent

interface PaymentRequestOverviewContract {
    interface View {
        /**
         * Mutable because the presenter takes the view in its constructor, so the view receives
         * its presenter afterwards.
         */
        var presenter: Presenter

        fun showPaymentCostInfo()

        fun showSomethingWentWrong()

        fun onEventMainThread(event: ReleaseMoneyActionEvent)

        fun showPaymentRequestActionViewsForSeller()

        fun showPaymentRequestActionViewsForBuyer()

        fun showProgress(isInProgress: Boolean)

        fun openDisputeScreenBuyer(initiateDisputeUrl: String)

        fun openDisputeScreenSeller(initiateDisputeUrl: String)

        /**
         * Overload used for a seller when the loaded request has no dispute URL, passing the whole
         * request instead.
         */
        fun openDisputeScreenSeller(paymentRequest: PaymentRequest)

        fun showShippingAddress()

        fun setupHelpAndInfo()

        fun showEscrowInformation()

        val isActive: Boolean

    }

    interface Presenter {

        val paymentRequest: PaymentRequest

        val conversation: Conversation

        fun getPaymentRequestToOpenDispute()

        fun isPaymentRequestValidToOpenDispute(paymentRequest: PaymentRequest?): Boolean

        fun markAsShippedForEscrowPaymentRequest()

        fun releaseMoneyToSeller()

        fun shouldUpdatePaymentRequest(): Boolean

        fun showPaymentOverviewComponents()

        fun showPaymentRequestActionViews()

        fun trackEvent(category: GAEventCategory, action: String, label: String = "")

        fun updateDisputeStatusFromCache()
    }
}
