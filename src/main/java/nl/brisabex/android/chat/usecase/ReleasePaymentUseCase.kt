/*
 * Turns a chat link into a payment request lookup, picks the next screen for that request, and
 * separately runs the release call. A link set in releasePayment flows through uLinks,
 * paymentRequestIds and paymentRequestToRelease into nextStep. doReleasePayment feeds
 * releasePaymentInput, which drives releasedPaymentRequest. These chains are map and switchMap
 * transformations, so nothing runs until nextStep or releasedPaymentRequest is observed.
 */
package nl.brisabex.android.chat.usecase

import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.viewmodel.Event
import nl.brisabex.android.activity.redirect.ULinkUtil
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

/**
 * Use case that handles release of payment requests
 *
 * It extracts payment request ids from chat messages, retrieves the payment request and releases the payment
 */
@StabilityInferred(parameters = 0)
class ReleasePaymentUseCase(
    private val paymentRepo: PaymentRepo = PaymentRepo.create(),
    private val extractPaymentId: (String?) -> String? = Companion::extractPaymentId,
) {

    /**
     * Each link is wrapped in an Event, so its content can be taken once while peekContent still
     * exposes it for comparison.
     */
    private val uLinks = MutableLiveData<Event<String>>()

    @VisibleForTesting
    val paymentRequestIds: LiveData<String?> = uLinks.map {
        // When getContentIfNotHandled returns null, the id below is also null.
        val uLink = it?.getContentIfNotHandled()
        uLink?.let(extractPaymentId)
    }

    @VisibleForTesting
    val paymentRequestToRelease: LiveData<Resource<PaymentRequest>> = paymentRequestIds.switchMap { paymentRequestId ->
        val paymentRequestLiveData = paymentRequestId?.let { paymentRepo.getPaymentRequest(it) }
        // Without an id, no repository lookup is made.
        paymentRequestLiveData ?: AbsentLiveData.create()
    }

    val nextStep: LiveData<Resource<ReleasePaymentNextStep>?> = paymentRequestToRelease.map {
        if (it == null) return@map null
        // For a SUCCESS carrying status "PAID" the result is Overview, and for any other status
        // such as "OPEN" it is Dialog; LOADING and ERROR are passed on without data.
        when (it.status) {
            ResourceStatus.SUCCESS -> {
                val paymentRequest = it.data!!
                val action =
                    if (paymentRequest.status == "PAID") ReleasePaymentAction.Overview else ReleasePaymentAction.Dialog
                Resource.success(
                    ReleasePaymentNextStep(
                        paymentRequest = paymentRequest,
                        action = action,
                    ),
                )
            }

            ResourceStatus.LOADING -> Resource.loading()
            ResourceStatus.ERROR -> Resource.error()
        }
    }

    @VisibleForTesting
    class Input(val paymentRequest: PaymentRequest, val conversationId: String)

    @VisibleForTesting
    val releasePaymentInput = MutableLiveData<Event<Input>>()

    val releasedPaymentRequest: LiveData<Resource<PaymentRequest>> = releasePaymentInput.switchMap {
        val liveData = it?.getContentIfNotHandled()?.let { input ->
            paymentRepo.releasePayment(input.paymentRequest, input.conversationId)
        }
        liveData ?: AbsentLiveData.create()
    }

    /**
     * Release the given paymentRequest
     */
    fun doReleasePayment(
        paymentRequest: PaymentRequest,
        conversationId: String,
    ) {
        // Skips a second release of the request whose release result is already held: if the last
        // result has id "42", calling with "42" does nothing, but "43" starts a new release.
        val currentPaymentRequestRequestId = releasedPaymentRequest.value?.data?.paymentRequestId
        if (currentPaymentRequestRequestId != paymentRequest.paymentRequestId) {
            releasePaymentInput.value = Event(Input(paymentRequest, conversationId))
        }
    }

    /**
     * Check with the ChatMessage actions indicates the payment release and retrieve the payment request id
     * If the payment request is valid, release the payment
     */
    fun releasePayment(uLink: String) {
        // A link equal to the pending one is ignored unless its lookup ended in ERROR, in which
        // case a fresh Event retries it.
        if (uLink != uLinks.value?.peekContent()) {
            uLinks.value = Event(uLink)
        } else {
            val status = paymentRequestToRelease.value?.status
            if (status == ResourceStatus.ERROR) uLinks.value = Event(uLink)
        }
    }

    companion object {
        private fun extractPaymentId(uLink: String?): String? {
            if (uLink == null) return null

            // Pulls the id from the link's path segments, keyed by the RELEASE_MONEY action.
            val paymentRequestUri = Uri.parse(uLink)
            return ULinkUtil.getValueFromUriPath(
                SupportedMessageActionsToDisplay.RELEASE_MONEY.action,
                paymentRequestUri.pathSegments,
            )
        }
    }
}
