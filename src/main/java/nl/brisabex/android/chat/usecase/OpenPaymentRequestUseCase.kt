/*
 * Decides what the chat screen should do next when a user starts or submits a payment request,
 * based on the user's KYC and merchant account state. The start and submit commands store a
 * pending action that triggers a KYC fetch. A mediator merges that fetch with the KYC reload that
 * follows a successful resubscription, and `startPaymentNextState` turns each successful result
 * plus the pending action into a `PaymentNextAction`. Resubscription runs through the
 * outage-processing use case, whose `noOutage` stream drives the repository call. Cancelling a
 * request is a separate stream, and the reset methods clear a trigger by setting it to null.
 */
package nl.brisabex.android.chat.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.MerchantAccountState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import unnamed.KycStateChecks as KycUtil
import com.evtetec.android.core.utils.viewmodel.ObservableValue

import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.onboarding.ProcessOutageInfoUseCase
import nl.brisabex.android.chat.payment.request.PaymentRequestType
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.itemCost

class OpenPaymentRequestUseCase(
    private val conversationRepo: ConversationRepo,
    private val paymentRepo: PaymentRepo,
    private val processResubscribeInput: ProcessOutageInfoUseCase<Unit>,
) {

    val outage: LiveData<ObservableValue<String?>> = processResubscribeInput.outage.map {
        ObservableValue.consumable(it)
    }

    /**
     * Assigned in init; emits null when no action is pending or the KYC result is not a non-null
     * SUCCESS.
     */
    val startPaymentNextState: LiveData<PaymentNextAction?>

    private val openPaymentRequest: MutableLiveData<PaymentRequestAction?> =
        MutableLiveData<PaymentRequestAction?>()
    private val cancelPaymentRequest: MutableLiveData<Message?> = MutableLiveData<Message?>()
    /**
     * Each non-null emission starts a resubscription in init; null switches to an absent source.
     */
    private val resubscribeRequest = processResubscribeInput.noOutage

    val cancelPaymentRequestAction: LiveData<Resource<Message?>>
    val resubscribeResult: LiveData<Resource<Void?>>

    /**
     * Both resubscribe methods run the same input. Which flow continues depends on the stored
     * pending action, because the KYC reload after resubscribing is mapped against
     * `openPaymentRequest.value`.
     */
    fun resubscribeAndStartPaymentRequestCommand() {
        processResubscribeInput(Unit)
    }

    fun resubscribeAndSubmitPaymentRequestCommand() {
        processResubscribeInput(Unit)
    }

    /**
     * Setting a non-null action makes `requestKYC` switch to `paymentRepo.myKycState`, which feeds
     * `startPaymentNextState`.
     */
    fun startPaymentRequestCommand(paymentRequestType: PaymentRequestType) {
        openPaymentRequest.value =
            PaymentRequestAction(paymentRequestType, PaymentRequestNextAction.OpenPaymentRequest)
    }

    fun submitPaymentRequestCommand(paymentRequestType: PaymentRequestType) {
        openPaymentRequest.value =
            PaymentRequestAction(paymentRequestType, PaymentRequestNextAction.SubmitPaymentRequest)
    }

    /**
     * Determines the next state from the KYC state; for a seller of the conversation with a valid KYC
     * the next state depends on whether the request is being submitted, otherwise there is none.
     */
    private fun getPaymentNextState(
        kycState: KycState,
        paymentRequestAction: PaymentRequestAction,
    ): StartPaymentClickNextStates? {
        // The conversation matters only in the final branch, where a null conversation or a buyer
        // gives null.
        val conversationId = paymentRequestAction.paymentRequestType.conversationId
        val conversation = conversationRepo.getConversation(conversationId)
        // Order matters: a suspended or blocked account that is also not fully onboarded yields
        // StartBankAccountNotAllowed, and a terminated account still goes to onboarding if it is
        // not fully onboarded.
        return if (isBankAccountNotAllowed(kycState)) {
            StartPaymentClickNextStates.StartBankAccountNotAllowed
        } else if (isKycIncomplete(kycState)) {
            StartPaymentClickNextStates.StartPaymentOnBoarding
        } else if (isMerchantAccountTerminated(kycState)) {
            getPaymentNextActionForUnsubscribedSeller(paymentRequestAction)
        } else {
            if (conversation != null && !conversation.amIBuyer()) {
                getPaymentNextActionForSellerWithValidKyc(paymentRequestAction)
            } else {
                null
            }
        }
    }

    private fun getPaymentNextActionForSellerWithValidKyc(paymentRequestAction: PaymentRequestAction): StartPaymentClickNextStates {
        // For example, a submit action with an item cost of 0 fails `isSubmit` and yields
        // StartPaymentRequestAction.
        return if (isSubmit(paymentRequestAction)) {
            StartPaymentClickNextStates.SubmitPaymentRequestAction
        } else {
            StartPaymentClickNextStates.StartPaymentRequestAction
        }
    }

    private fun getPaymentNextActionForUnsubscribedSeller(paymentRequestAction: PaymentRequestAction): StartPaymentClickNextStates {
        // After resubscribing, the reloaded state reads CREATED, so the same action then reaches
        // the valid-seller branch.
        return if (isSubmit(paymentRequestAction)) {
            StartPaymentClickNextStates.ResubscribeAndSubmitPaymentRequest
        } else {
            StartPaymentClickNextStates.ResubscribeAndStartPaymentRequest
        }
    }

    private fun isBankAccountNotAllowed(kycState: KycState): Boolean =
        KycUtil.isMerchantAccountSuspendedOrBlocked(kycState)

    private fun isKycIncomplete(kycState: KycState): Boolean = !KycUtil.isFullyOnboarded(kycState)

    /**
     * Compares the enum's name with the string `merchantState`.
     */
    private fun isMerchantAccountTerminated(kycState: KycState): Boolean =
        MerchantAccountState.TERMINATED.name == kycState.merchantState

    private fun isSubmit(paymentRequestAction: PaymentRequestAction) =
        paymentRequestAction.paymentRequestNextAction == PaymentRequestNextAction.SubmitPaymentRequest &&
            paymentRequestAction.paymentRequestType.initPaymentProposal.itemCost > 0

    fun cancelPaymentRequest(message: Message) {
        cancelPaymentRequest.value = message
    }

    fun resetCancelPaymentAction() {
        cancelPaymentRequest.value = null
    }

    /**
     * Later mediator emissions then map to null, because the pending action read in init is null.
     */
    fun resetOpenPaymentRequestAction() {
        openPaymentRequest.value = null
    }

    init {
        resubscribeResult = resubscribeRequest.switchMap {
            it?.let {
                paymentRepo.resubscribeToPayments()
            } ?: AbsentLiveData.create()
        }

        // After a successful resubscription the merchant account counts as created again
        val validResubscription: LiveData<Resource<KycState?>?> = resubscribeResult.switchMap {
            // Only a SUCCESS resubscription reloads KYC; any other status yields an absent source.
            if (it?.status == ResourceStatus.SUCCESS) {
                // The emitted `KycState` object is changed in place and passed on as the same
                // resource.
                paymentRepo.myKycState.map {
                    if (it?.status == ResourceStatus.SUCCESS) {
                        it.data?.let { kycState ->
                            kycState.merchantState = MerchantAccountState.CREATED.name
                        }
                    }
                    it
                }
            } else {
                AbsentLiveData.create()
            }
        }

        val requestKYC: LiveData<Resource<KycState?>> = openPaymentRequest.switchMap {
            it?.let {
                paymentRepo.myKycState
            } ?: AbsentLiveData.create()
        }

        // Whichever source emitted last sets the value; it is typed `Resource<*>`, so the data is
        // cast below.
        val observer = MediatorLiveData<Resource<*>?>()
        observer.addSource(requestKYC) {
            observer.value = it
        }
        observer.addSource(validResubscription) {
            observer.value = it
        }

        startPaymentNextState = observer.map {
            // Reads the current pending action, not the one that started the fetch.
            val paymentRequestAction = openPaymentRequest.value
            if (paymentRequestAction == null) {
                return@map null
            }
            val conversationId = paymentRequestAction.paymentRequestType.conversationId
            // The safe cast yields null for data that is not a `KycState`, which gives a null
            // result.
            val kycState = it?.data as? KycState
            if (it?.status == ResourceStatus.SUCCESS && kycState != null) {
                getStartPaymentNextState(conversationId, kycState, paymentRequestAction)
            } else {
                null
            }
        }

        // Each non-null message starts a cancel call; `resetCancelPaymentAction` sets null, which
        // switches to an absent source.
        cancelPaymentRequestAction = cancelPaymentRequest.switchMap {
            it?.let {
                conversationRepo.cancelPaymentRequest(it)
            } ?: AbsentLiveData.create()
        }
    }

    /**
     * The `cId` passed in is the request type's own conversation ID.
     */
    private fun getStartPaymentNextState(
        cId: String,
        kycState: KycState,
        paymentRequestAction: PaymentRequestAction,
    ): PaymentNextAction = PaymentNextAction(
            conversationId = cId,
            kycState = kycState,
            paymentRequestType = paymentRequestAction.paymentRequestType,
            nextState = getPaymentNextState(kycState, paymentRequestAction),
        )

    /**
     * Pairs the request with whether it is being opened or submitted; it is stored as the pending
     * action.
     */
    private class PaymentRequestAction(
        val paymentRequestType: PaymentRequestType,
        val paymentRequestNextAction: PaymentRequestNextAction,
    )

    private enum class PaymentRequestNextAction {
        OpenPaymentRequest,
        SubmitPaymentRequest,
    }

    /**
     * Holds the inputs used for the decision along with its result; `nextState` is null for buyers
     * or unknown conversations.
     */
    class PaymentNextAction(
        val conversationId: String,
        val kycState: KycState,
        val paymentRequestType: PaymentRequestType,
        val nextState: StartPaymentClickNextStates?,
    )

    enum class StartPaymentClickNextStates {
        ResubscribeAndStartPaymentRequest,
        ResubscribeAndSubmitPaymentRequest,
        StartPaymentRequestAction,
        SubmitPaymentRequestAction,
        StartPaymentOnBoarding,
        StartBankAccountNotAllowed,
    }
}
