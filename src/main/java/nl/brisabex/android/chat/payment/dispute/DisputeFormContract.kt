/*
 * Defines the two roles of the dispute form. The presenter holds the conversation and payment
 * request and decides validity and submission. The view owns the form widgets and reports their
 * contents and validity back to it. The view calls initDisputeFormViews once its layout exists,
 * calls isFormValid to gate the submit button, and calls submitFormInformation on a valid click.
 * The remaining view methods are left for the presenter to call.
 */
package nl.brisabex.android.chat.payment.dispute

import android.text.TextWatcher
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.PaymentStatus
import nl.brisabex.android.datamodel.chat.payment.Seller

interface DisputeFormContract {

    interface View {

        val presenter: DisputeFormContract.Presenter

        fun initFormFields(conversation: Conversation)

        fun showAdInformation(paymentRequest: PaymentRequest)

        fun showShippingAddressInformation(paymentRequest: PaymentRequest)

        fun setViewInteractionListenersForForm()

        fun setTrackAndTraceNotAvailableViewClickListener()

        /**
         * The fragment builds this from the comment field (trimmed), the track code field and the
         * carrier field.
         */
        fun getDetailsInFormForSeller(): Seller

        fun isTraceAndTraceDetailsValid(): Boolean

        fun isContactDetailsValid(): Boolean

        fun enableSubmitButtonIfNeeded()

        /**
         * A single watcher shared by every mandatory field, so a change in any of them re-runs the
         * submit-button check.
         */
        val formMandatoryFieldTextChangeListener: TextWatcher

        fun showSomethingWentWrong()

        fun openDisputeSubmittedActivity()

        /**
         * The fragment answers with isAdded.
         */
        fun isActive(): Boolean

        fun showProgress(show: Boolean)

        fun finishActivity()

    }

    interface Presenter {

        fun addDisputePaymentRequestToCache(paymentStatusWithDispute: PaymentStatus)

        val conversation: Conversation

        val paymentRequest: PaymentRequest

        fun getPaymentStatusWithDispute(disputeStatus: String): PaymentStatus

        fun trackDisputeSubmitted(success: Boolean)

        fun trackDisputeAttempt()

        fun isFormValid(): Boolean

        fun submitFormInformation()

        fun initDisputeFormViews()
    }

}
