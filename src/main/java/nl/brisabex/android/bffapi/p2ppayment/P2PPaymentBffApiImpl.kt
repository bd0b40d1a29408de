/*
 * Wraps the peer-to-peer payment endpoints of P2PPaymentApiService, delivering each result in one
 * of four ways: a LiveData that starts as loading and later holds success or error, a callback
 * interface from ConversationSource or PaymentDataSource, a sticky EventBus event, or a suspend
 * function that returns the Retrofit Response unchanged. Every non-suspend method pairs a service
 * call with a success Listener and an error listener and hands all three to enqueueRequest from
 * the base class, so results arrive only through those listeners. The class holds no mutable state
 * of its own; per-call state lives in the returned LiveData or in the Message passed in. Some
 * operations exist twice, once returning LiveData and once reporting through a callback or event,
 * and both versions call the same service method.
 */
package nl.brisabex.android.bffapi.p2ppayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.MerchantAccountState
import com.evtetec.android.core.datamodel.MyPaymentOverview
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import com.evtetec.android.core.datamodel.p2ppayments.PaymentSettings
import nl.brisabex.android.datamodel.chat.payment.ServiceCost
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.eventbus.chat.payment.MyPaymentOverviewEvent
import nl.brisabex.android.event.chat.payment.ResubscribeToPaymentsEvent
import com.evtetec.android.core.networking.Listener
import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.core.networking.availability.ApiAvailabilityInfo

import de.greenrobot.event.EventBus

import nl.brisabex.android.MpApplication
import nl.brisabex.android.bffapi.BaseBffApiWithCancellation
import nl.brisabex.android.bffapi.DefaultLiveDataErrorListener
import nl.brisabex.android.capi.MpVolleyErrorListener
import nl.brisabex.android.chat.ConversationSource
import nl.brisabex.android.chat.payment.PaymentDataSource
import nl.brisabex.android.datamodel.chat.Attachment
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.ApiCheckoutConfig
import nl.brisabex.android.datamodel.chat.payment.BankAccountUpdatedStatus
import nl.brisabex.android.datamodel.chat.payment.InitiateDisputeUrlResponse
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentLink
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentRequest
import nl.brisabex.android.datamodel.chat.payment.MerchantAccountStatus
import nl.brisabex.android.datamodel.chat.payment.PaymentOptions
import nl.brisabex.android.datamodel.chat.payment.PaymentProposalReference
import nl.brisabex.android.datamodel.chat.payment.PaymentRequestUpdate
import nl.brisabex.android.datamodel.chat.payment.SubmitPaymentProposalRequest
import nl.brisabex.android.datamodel.chat.payment.SubmitPaymentProposalResponse
import nl.brisabex.android.datamodel.chat.payment.UpdateMerchantAccountStateRequest
import nl.brisabex.android.datamodel.chat.payment.kyc.BankVerificationPaymentRequest
import nl.brisabex.android.mpapi.P2PPaymentApiService

import retrofit2.Response

/**
 * Passes the fixed name "P2PPaymentsBff" to the base class constructor; every request in the class
 * goes through the injected bffApiService.
 */
class P2PPaymentBffApiImpl(
    private val bffApiService: P2PPaymentApiService,
) : BaseBffApiWithCancellation("P2PPaymentsBff"), P2PPaymentBffApi {

    /**
     * Asks the backend to cancel the payment request carried in the message's attachment and hands
     * the message back to the caller's callback on either outcome.
     */
    override fun cancelPaymentRequest(
        message: Message,
        cancelPaymentRequestCallback: ConversationSource.CancelPaymentRequestCallback,
    ) {
        // The status field is a string, so the enum constant's name is stored; it is set before
        // the callback runs so the callback already sees the message as cancelled.
        val listener = Listener<Void> {
            message.attachment.paymentRequest.status =
                PaymentRequest.PaymentRequestState.CANCELLED.name
            cancelPaymentRequestCallback.onPaymentMessageCancelled(message)
        }

        // The error path calls the same callback method, but the message keeps whatever status it
        // had before the request.
        val errorListener =
            object : MpVolleyErrorListener() {
                override fun customErrorHandler(error: MpNetworkError) {
                    cancelPaymentRequestCallback.onPaymentMessageCancelled(message)
                }
            }

        // Precondition: the message must carry an attachment with a payment request, because the
        // id is read from it before anything is enqueued.
        val paymentRequestId: String = message.attachment.paymentRequest.paymentRequestId
        enqueueRequest(bffApiService.cancelPaymentRequest(paymentRequestId), listener, errorListener)
    }

    /**
     * Returns LiveData right away; observers first see loading, then the merchant account status
     * or the error written by the default error listener.
     */
    override fun createMerchantAccountForBankVerification(
        bankVerificationPaymentRequest: BankVerificationPaymentRequest,
    ): LiveData<Resource<MerchantAccountStatus?>?> {
        val data = MutableLiveData<Resource<MerchantAccountStatus?>?>()

        // Loading is set synchronously before the request is enqueued, so an observer attaching
        // after this method returns sees loading rather than an empty value.
        data.value = Resource.loading<MerchantAccountStatus?>()
        val listener = Listener<MerchantAccountStatus?> { status ->
            data.value = Resource.success(status)
        }
        // The error listener is built around the same LiveData instance the success listener
        // writes to, so both outcomes reach the same observers.
        val errorListener = DefaultLiveDataErrorListener<MerchantAccountStatus?>(data)

        enqueueRequest(
            method = bffApiService.createMerchantAccountForBankVerification(bankVerificationPaymentRequest),
            listener = listener,
            errorListener = errorListener,
        )

        return data
    }

    /**
     * Suspend calls skip enqueueRequest and the loading/success wrapping; the caller has to check
     * the Response for success and read its body itself.
     */
    override suspend fun getAvailabilitiesForP2PPayments(): Response<List<ApiAvailabilityInfo>> {
        return bffApiService.getP2PPaymentAvailabilities()
    }

    /**
     * itemCost is forwarded unchanged; its unit is whatever the service expects.
     */
    override suspend fun getBuyerProtectionCost(itemCost: Long): Response<BuyerProtection> {
        return bffApiService.getBuyerProtectionCost(itemCost)
    }

    override suspend fun getCheckoutConfig(): Response<ApiCheckoutConfig> {
        return bffApiService.getCheckoutConfig()
    }

    /**
     * Fetches the URL where a dispute for the given payment request can be started and reports it
     * through the callback.
     */
    override fun getInitiateDisputeUrlForPaymentRequest(
        paymentRequestId: String,
        initiateDisputeUrlCallback: PaymentDataSource.InitiateDisputeUrlCallback,
    ) {
        // Only the url field of the response is forwarded; the rest of InitiateDisputeUrlResponse
        // is dropped.
        val listener = Listener<InitiateDisputeUrlResponse> { response: InitiateDisputeUrlResponse ->
            initiateDisputeUrlCallback.onInitiateDisputeUrlLoaded(
                response.url,
            )
        }

        val errorListener =
            object : MpVolleyErrorListener() {
                override fun customErrorHandler(error: MpNetworkError) {
                    initiateDisputeUrlCallback.onErrorCallback()
                }
            }

        enqueueRequest(
            method = bffApiService.getInitiateDisputeUrl(paymentRequestId),
            listener = listener,
            errorListener = errorListener,
        )
    }

    /**
     * LiveData variant of the KYC lookup; the callback variant further down calls the same
     * endpoint.
     */
    override fun getMyKycState(): LiveData<Resource<KycState?>?> {
        val data = MutableLiveData<Resource<KycState?>?>()

        // indicate loading
        data.value = Resource.loading<KycState?>()

        val listener = Listener<KycState?> { kycState ->
            data.value = Resource.success(kycState)
        }
        val errorListener = DefaultLiveDataErrorListener<KycState?>(data)

        // Both KYC lookups pass KYC_TAG, and they are the only calls in this class that pass a
        // tag.
        enqueueRequest(
            method = bffApiService.getMyKycState(),
            listener = listener,
            errorListener = errorListener,
            tag = KYC_TAG,
        )
        return data
    }

    /**
     * Returns nothing; the outcome is published as a sticky MyPaymentOverviewEvent, so a
     * subscriber that registers after the response arrives still receives the latest one.
     */
    override fun getMyPaymentOverview() {
        val listener = Listener<MyPaymentOverview> { myPaymentOverview ->
            // send the overview back
            EventBus.getDefault().postSticky(MyPaymentOverviewEvent(myPaymentOverview))
        }

        val errorListener = object : MpVolleyErrorListener() {
            override fun customErrorHandler(error: MpNetworkError) {
                // On failure an empty event carrying the error is posted, so subscribers must
                // check for an error before reading the overview.
                EventBus.getDefault().postSticky(MyPaymentOverviewEvent().setError(error))
            }
        }

        enqueueRequest(bffApiService.getMyPaymentOverview(), listener, errorListener)
    }

    override fun getPaymentOptions(): LiveData<Resource<PaymentOptions?>?> {
        val data = MutableLiveData<Resource<PaymentOptions?>?>()
        data.value = Resource.loading<PaymentOptions?>()
        val listener = Listener<PaymentOptions?> { paymentOptions ->
            data.value = Resource.success(paymentOptions)
        }
        val errorListener = DefaultLiveDataErrorListener<PaymentOptions?>(data)

        enqueueRequest(
            method = bffApiService.getPaymentOptions(),
            listener = listener,
            errorListener = errorListener,
        )
        return data
    }

    /**
     * Besides filling the returned LiveData, a successful response is also stored on the
     * application's chats controller.
     */
    override fun getPaymentProperties(): LiveData<Resource<PaymentProperties?>?> {
        val data = MutableLiveData<Resource<PaymentProperties?>?>()
        data.value = Resource.loading<PaymentProperties?>()
        // The cache is written before success is emitted, so an observer that reacts to success by
        // reading the controller finds the new properties already there.
        val listener = Listener<PaymentProperties?> { paymentProperties ->
            // cache in the chats controller
            MpApplication.getInstance().myChatsController.paymentProperties =
                paymentProperties
            data.value = Resource.success(paymentProperties)
        }
        val errorListener = DefaultLiveDataErrorListener<PaymentProperties?>(data)

        enqueueRequest(bffApiService.getPaymentProperties(), listener, errorListener)
        return data
    }

    override fun getPaymentRequest(paymentRequestId: String): LiveData<Resource<PaymentRequest?>?> {
        // Starts in the loading state by passing it to the constructor, which has the same effect
        // as the value assignment used in the other LiveData methods.
        val data = MutableLiveData<Resource<PaymentRequest?>?>(Resource.loading<PaymentRequest?>())
        val listener = Listener<PaymentRequest> { paymentRequest ->
            data.value = Resource.success(paymentRequest)
        }
        val errorListener = DefaultLiveDataErrorListener<PaymentRequest?>(data)

        enqueueRequest(bffApiService.getPaymentRequest(paymentRequestId), listener, errorListener)
        return data
    }

    override fun getPaymentSettings(): LiveData<Resource<PaymentSettings?>?> {
        val data = MutableLiveData<Resource<PaymentSettings?>?>()

        // indicate loading
        data.value = Resource.loading<PaymentSettings?>()
        val listener = Listener<PaymentSettings?> { paymentSettings ->
            data.value = Resource.success(paymentSettings)
        }
        val errorListener = DefaultLiveDataErrorListener<PaymentSettings?>(data)

        enqueueRequest(bffApiService.getPaymentSettings(), listener, errorListener)
        return data
    }

    override fun getServiceCost(itemCost: Long): LiveData<Resource<ServiceCost?>?> {
        val data = MutableLiveData<Resource<ServiceCost?>?>()

        // indicate loading
        data.value = Resource.loading<ServiceCost?>()

        val listener = Listener<ServiceCost?> { serviceCost ->
            data.value = Resource.success(serviceCost)
        }
        val errorListener = DefaultLiveDataErrorListener<ServiceCost?>(data)

        enqueueRequest(bffApiService.getServiceCost(itemCost), listener, errorListener)
        return data
    }

    /**
     * Starts a payment and exposes only the issuer payment link as a string, not the whole
     * IssuerPaymentLink.
     */
    override fun initiatePayment(
        paymentRequestId: String,
        issuerPaymentRequest: IssuerPaymentRequest,
    ): LiveData<Resource<String?>?> {
        val data = MutableLiveData<Resource<String?>?>()

        // indicate loading
        data.value = Resource.loading<String?>()

        // A response with a link becomes success with that string; a null body or a body whose
        // paymentLink is null becomes an error with neither message nor data, even though the HTTP
        // call itself succeeded.
        val listener = Listener<IssuerPaymentLink?> { issuerPaymentLink ->
            if (issuerPaymentLink?.paymentLink != null) {
                data.value = Resource.success<String?>(issuerPaymentLink.paymentLink)
            } else {
                data.value = Resource.error<String?>(null, null)
            }
        }
        val errorListener = DefaultLiveDataErrorListener<String?>(data)

        enqueueRequest(
            method = bffApiService.initiatePayment(paymentRequestId, issuerPaymentRequest),
            listener = listener,
            errorListener = errorListener,
        )
        return data
    }

    /**
     * Suspend counterpart of initiatePayment that returns the raw Response, so the null-link check
     * above is left to the caller.
     */
    override suspend fun initiatePaymentSuspend(
        paymentRequestId: String,
        issuerPaymentRequest: IssuerPaymentRequest,
    ): Response<IssuerPaymentLink?> {
        return bffApiService.initiatePaymentSuspend(paymentRequestId, issuerPaymentRequest)
    }

    /**
     * Marking as shipped and releasing money both go through the single updatePaymentRequest
     * endpoint and differ only in the PaymentRequestUpdate value sent.
     */
    override fun markAsShippedPaymentRequest(
        paymentRequestId: String,
        markAsShippedCallback: PaymentDataSource.MarkAsShippedCallback,
    ) {
        val listener = Listener<Void> {
            markAsShippedCallback.onMarkAsShippedComplete()
        }
        val errorListener =
            object : MpVolleyErrorListener() {
                override fun customErrorHandler(error: MpNetworkError) {
                    markAsShippedCallback.onErrorCallback()
                }
            }

        enqueueRequest(
            method = bffApiService.updatePaymentRequest(
                paymentRequestId,
                PaymentRequestUpdate.MARK_AS_SHIPPED,
            ),
            listener = listener,
            errorListener = errorListener,
        )
    }

    /**
     * Same update endpoint as markAsShippedPaymentRequest, with RELEASE_MONEY as the update value.
     */
    override fun releaseMoneyPaymentRequest(
        paymentRequestId: String,
        releaseMoneyCallback: PaymentDataSource.ReleaseMoneyCallback,
    ) {
        val listener = Listener<Void> {
            releaseMoneyCallback.onMoneyReleased()
        }
        val errorListener =
            object : MpVolleyErrorListener() {
                override fun customErrorHandler(error: MpNetworkError) {
                    releaseMoneyCallback.onErrorCallback()
                }
            }

        enqueueRequest(
            method = bffApiService.updatePaymentRequest(
                paymentRequestId,
                PaymentRequestUpdate.RELEASE_MONEY,
            ),
            listener = listener,
            errorListener = errorListener,
        )
    }

    /**
     * Sends the payment proposal in the message's attachment and updates that same Message object
     * in place, so anyone holding a reference to it sees the new state.
     */
    override fun submitPaymentProposal(
        message: Message,
        itemId: String,
        conversationId: String?,
    ): LiveData<Resource<SubmitPaymentProposalResponse?>?> {
        val data =
            MutableLiveData<Resource<SubmitPaymentProposalResponse?>?>()

        // indicate loading
        data.value = Resource.loading<SubmitPaymentProposalResponse?>()
        // On success the message is marked sent, the failure flag is cleared, and it takes the
        // server-assigned message id and payment proposal id before it is wrapped in the success
        // response.
        val listener = Listener<PaymentProposalReference> { paymentProposalReference ->

            // take ID from payment proposal reference and set it in the message
            message.failedToSend = false
            message.sendingStatus = Message.SendingStatus.SENT
            // The message id is replaced here, so code that looked the message up by its earlier
            // id has to use the new one afterwards.
            message.id = paymentProposalReference.getId()
            message.attachment.paymentProposal
                .setPaymentProposalId(paymentProposalReference.getPaymentProposalId())

            // send the response back
            data.value = Resource.success<SubmitPaymentProposalResponse?>(
                SubmitPaymentProposalResponse(
                    message,
                    paymentProposalReference.getConversationId(),
                ),
            )
        }
        // A custom error listener is used instead of the default one so the failure can carry the
        // message back to the observer along with the error text.
        val errorListener =
            object : MpVolleyErrorListener() {
                override fun customErrorHandler(error: MpNetworkError) {
                    // Only the failure flag changes on error; sendingStatus keeps its previous
                    // value, and the response data uses "-1" as its conversation id.
                    message.failedToSend = true
                    data.value = Resource.error<SubmitPaymentProposalResponse?>(
                        error.getMessage(),
                        SubmitPaymentProposalResponse(message, "-1"),
                    )
                }
            }

        // The whole attachment is sent as it is, together with itemId and the possibly null
        // conversationId.
        val attachment: Attachment = message.attachment

        enqueueRequest(
            method = bffApiService.submitPaymentProposal(
                SubmitPaymentProposalRequest(
                    attachment,
                    itemId,
                    conversationId,
                ),
            ),
            listener = listener,
            errorListener = errorListener,
        )

        return data
    }

    /**
     * Same loading-then-result LiveData flow as createMerchantAccountForBankVerification, but
     * sends the request to the bank account update endpoint instead.
     */
    override fun updateBankAccount(
        bankVerificationPaymentRequest: BankVerificationPaymentRequest,
    ):
        LiveData<Resource<BankAccountUpdatedStatus?>?> {
        val data = MutableLiveData<Resource<BankAccountUpdatedStatus?>?>()
        data.value = Resource.loading<BankAccountUpdatedStatus?>()

        val listener = Listener<BankAccountUpdatedStatus?> { bankAccountUpdatedStatus ->
            data.value = Resource.success<BankAccountUpdatedStatus?>(bankAccountUpdatedStatus)
        }
        val errorListener = DefaultLiveDataErrorListener<BankAccountUpdatedStatus?>(data)

        enqueueRequest(
            method = bffApiService.updateBankAccount(bankVerificationPaymentRequest),
            listener = listener,
            errorListener = errorListener,
        )
        return data
    }

    /**
     * LiveData variant of the merchant account state update; with a Void body, observers only
     * learn whether the call succeeded or failed.
     */
    override fun updateMerchantAccountState(
        updateMerchantAccountStateRequest: UpdateMerchantAccountStateRequest,
    ): LiveData<Resource<Void?>?> {
        val data = MutableLiveData<Resource<Void?>?>()

        data.value = Resource.loading()

        // No payload exists, so success is emitted with null data; observers must react to the
        // status, not to the data.
        val listener = Listener<Void?> { data.value = Resource.success(null) }
        val errorListener = DefaultLiveDataErrorListener<Void?>(data)

        enqueueRequest(
            method = bffApiService.updateMerchantAccountState(updateMerchantAccountStateRequest),
            listener = listener,
            errorListener = errorListener,
        )
        return data
    }

    /**
     * Callback variant of the KYC lookup, sharing the endpoint and the KYC_TAG with the LiveData
     * variant above.
     */
    override fun getMyKycState(kycStateCallback: PaymentDataSource.KycStateCallback) {
        val listener = Listener<KycState?> { kycState ->
            kycStateCallback.onKycStateLoaded(kycState!!)
        }
        val errorListener =
            object : MpVolleyErrorListener() {
                override fun customErrorHandler(error: MpNetworkError) {
                    kycStateCallback.onErrorCallback()
                }
            }

        enqueueRequest(
            method = bffApiService.getMyKycState(),
            listener = listener,
            errorListener = errorListener,
            tag = KYC_TAG,
        )
    }

    /**
     * Callback variant of getPaymentRequest; the loaded request is passed to
     * onPaymentRequestLoaded and any network error to onErrorCallback.
     */
    override fun getPaymentRequest(
        paymentRequestId: String,
        paymentRequestCallback: PaymentDataSource.PaymentRequestCallback,
    ) {
        val listener = Listener<PaymentRequest?> { paymentRequest ->
            paymentRequestCallback.onPaymentRequestLoaded(paymentRequest!!)
        }
        val errorListener =
            object : MpVolleyErrorListener() {
                override fun customErrorHandler(error: MpNetworkError) {
                    paymentRequestCallback.onErrorCallback()
                }
            }

        enqueueRequest(
            method = bffApiService.getPaymentRequest(paymentRequestId),
            listener = listener,
            errorListener = errorListener,
        )
    }

    /**
     * Builds the update request from the new state itself, and reports the outcome as a sticky
     * ResubscribeToPaymentsEvent instead of returning anything.
     */
    override fun updateMerchantAccountState(newMerchantAccountState: MerchantAccountState) {
        val updateMerchantAccountStateRequest = UpdateMerchantAccountStateRequest(
            newMerchantAccountState = newMerchantAccountState,
        )
        // Posting sticky means a subscriber that registers after the call completes still gets the
        // success or error event.
        val listener = Listener<Void> { // notify subscribers through a sticky event
            EventBus.getDefault().postSticky(ResubscribeToPaymentsEvent.success())
        }
        val errorListener = object : MpVolleyErrorListener() {
            override fun customErrorHandler(error: MpNetworkError) {
                EventBus.getDefault().postSticky(ResubscribeToPaymentsEvent.error())
            }
        }

        enqueueRequest(bffApiService.updateMerchantAccountState(updateMerchantAccountStateRequest), listener, errorListener)
    }

    /**
     * Holds the one tag constant used by both KYC lookups in this class.
     */
    companion object {
        const val KYC_TAG = "my-kyc-state-tag"
    }
}
