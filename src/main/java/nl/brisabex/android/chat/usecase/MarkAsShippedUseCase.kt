/*
 * Turns a mark-as-shipped u-link into a shipped payment request. markAsShipped(uLink) posts the
 * link as an Event, and inputs parses a payment request id and a conversation id from it. The
 * markAsShipped LiveData then loads the payment request and, once that succeeds, asks PaymentRepo
 * to mark it shipped for that conversation. The map and switchMap chain only runs while
 * markAsShipped is observed.
 */
package nl.brisabex.android.chat.usecase

import android.net.Uri

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.viewmodel.Event

import nl.brisabex.android.activity.redirect.TenantRedirectPaths
import nl.brisabex.android.activity.redirect.ULinkUtil
import nl.brisabex.android.chat.SupportedMessageActionsToDisplay
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest

/**
 * Mark as shipped button is clicked remotely. This will send the received u-link
 * through this usecase to mark a given payment as shipped remotely as well.
 */
class MarkAsShippedUseCase(
    private val paymentRepo: PaymentRepo = PaymentRepo.create(),
    private val extractPaymentId: (String) -> String? = Companion::extractPaymentId,
    private val extractConversationId: (String) -> String? = Companion::extractConversationId,
) {

    private val uLinks = MutableLiveData<Event<String?>>()

    /**
     * Parses the u-link into both ids. It emits null when the event gives no content or when
     * either id is missing.
     */
    @VisibleForTesting
    val inputs: LiveData<Input?> = uLinks.map { event ->
        event?.getContentIfNotHandled()?.let { uri ->
            val paymentRequestId = extractPaymentId(uri)
            val conversationId = extractConversationId(uri)
            Input.create(paymentRequestId, conversationId)
        }
    }

    /**
     * A null input maps to an AbsentLiveData, so nothing is requested for a link that could not be
     * parsed.
     */
    val markAsShipped: LiveData<Resource<PaymentRequest>> = inputs.switchMap { input ->
        input ?: return@switchMap AbsentLiveData.create()
        // Mark mark-as-shipped as SUCCESS/LOADING/ERROR, depending on paymentRequestId response
        paymentRepo.getPaymentRequest(input.paymentRequestId).switchMap res@{
            // Loading and error resources are created locally, not originating from the api
            return@res when (it?.status) {
                // Only a successful lookup starts the actual mark-as-shipped call, which uses the
                // loaded payment request and the parsed conversation id.
                ResourceStatus.SUCCESS -> paymentRepo.markAsShipped(
                    it.data!!,
                    input.conversationId,
                )
                // Loading and error are rebuilt as new resources, so observers see the lookup's
                // state under the PaymentRequest result type.
                ResourceStatus.LOADING -> MutableLiveData<Resource<PaymentRequest>>().apply {
                    value = Resource.loading()
                }
                ResourceStatus.ERROR -> MutableLiveData<Resource<PaymentRequest>>().apply {
                    value = Resource.error()
                }
                null -> AbsentLiveData.create()
            }
        }
    }

    fun markAsShipped(uLink: String) {
        // Repeats are ignored unless the last result failed. Posting the same link twice while the
        // first is loading or finished does nothing, but after an ERROR the same link is posted
        // again as a retry.
        if (uLink != uLinks.value?.peekContent() || markAsShipped.value?.status == ResourceStatus.ERROR) {
            // The mark-as-shipped is different from last marked as shipped, or error occurred
            uLinks.value = Event(uLink)
        }
    }

    //to be used as pair in switchMap
    @VisibleForTesting
    class Input(
        val paymentRequestId: String,
        val conversationId: String,
    ) {
        companion object {
            /**
             * Returns null unless both ids are present, so the switchMap needs only a single null
             * check.
             */
            fun create(paymentRequestId: String?, conversationId: String?): Input? {
                if (paymentRequestId == null || conversationId == null) {
                    return null
                }
                return Input(paymentRequestId, conversationId)
            }
        }
    }

    companion object {

        private fun extractPaymentId(uLink: String?): String? {
            if (uLink == null) return null
            return ULinkUtil.getValueFromUriPath(
                SupportedMessageActionsToDisplay.MARK_AS_SHIPPED.action,
                Uri.parse(uLink).pathSegments
            )
        }

        /**
         * Tries each messaging u-link path pattern in order and returns the first value found, or
         * null when none match.
         */
        private fun extractConversationId(uLink: String?): String? {
            if (uLink == null) return null

            return Uri.parse(uLink).pathSegments
                .let { pathSegments ->
                    TenantRedirectPaths.messagingULink.paths.map {
                        ULinkUtil.getValueFromUriPath(it, pathSegments)
                    }
                        .firstOrNull { it != null }
                }
        }
    }
}
