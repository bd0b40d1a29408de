/*
 * Runs the seller's dispute form: it fills the view, checks its track-and-trace input, sends the
 * form to the API and reacts to the result. On submit, the progress indicator is shown and
 * `submitDisputeBySeller` is called with the details the view collects. The attempt is logged as
 * soon as the request is issued. The callback then sends both outcomes to
 * `handleDisputeSubmitted`, which touches the view only while it is still active.
 * `getPaymentStatusWithDispute` and `addDisputePaymentRequestToCache` build a dispute snapshot and
 * store it in the chat controller's payment status cache.
 */
package nl.brisabex.android.chat.payment.dispute

import com.evtetec.android.tracking.analytics.GAEventCategory
import java.util.Date
import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.chat.payment.PaymentDataSource
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.payment.Dispute
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.PaymentStatus
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class DisputeFormPresenter(
        private val mergedApi: MergedApi,
        private val disputeFormContractView: DisputeFormContract.View,
        override val paymentRequest: PaymentRequest,
        override val conversation: Conversation) : DisputeFormContract.Presenter {

    override fun addDisputePaymentRequestToCache(paymentStatusWithDispute: PaymentStatus) {
        MpApplication.getInstance().myChatsController.addToPaymentStatusCache(paymentStatusWithDispute)
    }

    override fun getPaymentStatusWithDispute(disputeStatus: String): PaymentStatus {
        // The snapshot copies the conversation id, the request id and the request's current
        // status, and stamps it with the current time.
        val paymentStatus = PaymentStatus(conversation.id, paymentRequest.paymentRequestId, paymentRequest.status, Date())
        // The dispute gets the caller's status string and its own fresh timestamp, so the two
        // dates can differ by a few milliseconds.
        paymentStatus.dispute = Dispute(disputeStatus, Date())

        return paymentStatus
    }

    override fun initDisputeFormViews() {
        // The form fields, shipping address and ad details are filled before any interaction
        // listeners are attached.
        disputeFormContractView.initFormFields(conversation)
        disputeFormContractView.showShippingAddressInformation(paymentRequest)
        disputeFormContractView.showAdInformation(paymentRequest)
        disputeFormContractView.setViewInteractionListenersForForm()
    }

    override fun isFormValid(): Boolean {
        // Validity is decided by the view and rests only on its track-and-trace details.
        return disputeFormContractView.isTraceAndTraceDetailsValid()
    }

    override fun submitFormInformation() {
        disputeFormContractView.showProgress(true)

        mergedApi.submitDisputeBySeller(paymentRequest.paymentRequestId, disputeFormContractView.getDetailsInFormForSeller(),
                object : PaymentDataSource.SubmitDisputeCallback {
                    override fun onDisputeSubmitted() {
                        handleDisputeSubmitted(true)
                    }

                    override fun onErrorCallback() {
                        handleDisputeSubmitted(false)
                    }

                })

        // This runs right after the request is issued, so every attempt is counted whatever the
        // outcome.
        trackDisputeAttempt()
    }

    private fun handleDisputeSubmitted(success: Boolean) {
        val view = disputeFormContractView

        // The callback can arrive after the form has closed; in that case nothing happens, and no
        // success or failure event is logged either.
        if (view.isActive()) {
            view.showProgress(false)

            if (success) {
                trackDisputeSubmitted(true)

                view.openDisputeSubmittedActivity()
                // The confirmation screen is opened first, and then the form activity closes.
                view.finishActivity()
            } else {
                trackDisputeSubmitted(false)
                view.showSomethingWentWrong()
                // On failure the user stays on the form: the progress indicator is hidden, an
                // error is shown and the submit button may become usable again.
                view.enableSubmitButtonIfNeeded()
            }
        }
    }

    override fun trackDisputeAttempt() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, "P2PEscrowDisputeReplyAttempt", "")
    }

    override fun trackDisputeSubmitted(success: Boolean) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS,
                if (success) "P2PEscrowDisputeReplySuccess" else "P2PEscrowDisputeReplyFailed", "")
    }
}
