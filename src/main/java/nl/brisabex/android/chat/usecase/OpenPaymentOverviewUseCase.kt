package nl.brisabex.android.chat.usecase

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
 * U-Link action that is triggered when a user clicks a remote "open transaction overview" action in the UI.
 */
class OpenPaymentOverviewUseCase(
    private val paymentRepo: PaymentRepo = PaymentRepo.create(),
    private val extractPaymentId: (String) -> String? = Companion::extractPaymentId,
) {
    /**
     * The Event wrapper makes each link fetch once. A re-observed, already handled event maps to
     * AbsentLiveData.
     */
    private val uLinks = MutableLiveData<Event<String?>>()

    /**
     * Result LV contains the payment request to show.
     */
    val paymentRequestToShow: LiveData<Resource<PaymentRequest>> = uLinks.switchMap { u ->
        u?.getContentIfNotHandled()
            ?.let { extractPaymentId(it) }
            ?.let { paymentId -> paymentRepo.getPaymentRequest(paymentId) }
        ?: AbsentLiveData.create()
    }

    /**
     * Opens the payment overview for the [uLink].
     *
     * While a payment request is still loading, the [uLink] is ignored.
     */
    fun openPaymentOverview(uLink: String) {
        // Links are skipped only while a fetch is loading. Any other state, including a finished
        // fetch for the same link, lets the link through.
        if (paymentRequestToShow.value?.status != ResourceStatus.LOADING) {
            uLinks.value = Event(uLink)
        }
    }

    companion object {

        /**
         * Null when the link has no transaction-overview segment, which leaves the result absent.
         */
        private fun extractPaymentId(uLink: String?): String? {
            if (uLink == null) {
                return null
            }

            val paymentOverview = SupportedMessageActionsToDisplay.TRANSACTION_OVERVIEW.action
            return ULinkUtil.getValueFromUriPath(paymentOverview, Uri.parse(uLink).pathSegments)
        }
    }
}
