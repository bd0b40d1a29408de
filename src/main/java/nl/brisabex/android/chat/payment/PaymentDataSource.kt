/*
 * Only callback interfaces, nested in an interface with no members of its own. Each extends
 * ErrorCallback, so one implementation handles both its result and the shared error path.
 */
package nl.brisabex.android.chat.payment

import com.evtetec.android.core.datamodel.KycState
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

/**
 * Callbacks of the payment calls (dispute, shipping, release, KYC state, payment request); each reports its
 * result or [ErrorCallback.onErrorCallback].
 */
interface PaymentDataSource {

    /**
     * Takes no argument, so implementers learn only that the call failed, not why.
     */
    interface ErrorCallback {
        fun onErrorCallback()
    }

    interface InitiateDisputeUrlCallback : ErrorCallback {
        fun onInitiateDisputeUrlLoaded(disputeUrl: String)
    }

    interface MarkAsShippedCallback : ErrorCallback {
        fun onMarkAsShippedComplete()
    }

    interface ReleaseMoneyCallback : ErrorCallback {
        fun onMoneyReleased()
    }

    interface SubmitDisputeCallback : ErrorCallback {
        fun onDisputeSubmitted()
    }

    interface KycStateCallback : ErrorCallback {
        fun onKycStateLoaded(kycState: KycState)
    }

    interface PaymentRequestCallback : ErrorCallback {
        fun onPaymentRequestLoaded(paymentRequest: PaymentRequest)
    }
}
