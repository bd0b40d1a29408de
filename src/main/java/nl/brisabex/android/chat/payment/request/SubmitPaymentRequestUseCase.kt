/*
 * Each submitPaymentRequest call sets submissions, and switchMap turns the new args into a
 * repository submission whose result paymentRequestMessage emits; the previous submission's source
 * stops being observed. onPaymentRequestSubmitted clears the args, which swaps in an absent
 * source, so an observer that subscribes again gets nothing instead of the old result. Because
 * switchMap only reacts while paymentRequestMessage is observed, nothing is submitted until
 * something observes it.
 */
package nl.brisabex.android.chat.payment.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.Shipping

/**
 * Sends a payment request of the seller to the conversation; the result is the message that carries
 * it.
 */
class SubmitPaymentRequestUseCase(
    private val paymentRepo: PaymentRepo,
    private val conversationRepo: ConversationRepo,
) {

    /**
     * Null is the cleared state that onPaymentRequestSubmitted sets.
     */
    private val submissions = MutableLiveData<SubmitPaymentRequestArgs?>()

    val paymentRequestMessage: LiveData<Resource<Message>> = submissions.switchMap { args ->
        if (args == null) {
            AbsentLiveData.create()
        } else {
            // Only five fields of the args reach the repository; isNotFromSuggestion and
            // isBuyerProtectionAvailable are not part of the submission.
            paymentRepo.submitPaymentRequest(
                PaymentRepo.PaymentRequestSubmission(
                    conversationId = args.conversationId,
                    itemCost = args.itemCost,
                    shipping = args.shipping,
                    withEscrow = args.withEscrow,
                    paymentProposalId = args.paymentProposalId,
                ),
            )
        }
    }

    fun submitPaymentRequest(args: SubmitPaymentRequestArgs) {
        // Setting the value directly requires the main thread.
        submissions.value = args
    }

    /**
     * Drops the last result, so it is not delivered again.
     */
    fun onPaymentRequestSubmitted() {
        submissions.value = null
    }

    class SubmitPaymentRequestArgs(
        val conversationId: String,
        val withEscrow: Boolean,
        val itemCost: Long,
        val shipping: Shipping?,
        val paymentProposalId: String?,
        val isNotFromSuggestion: Boolean,
        val isBuyerProtectionAvailable: Boolean? = null,
    )
}
