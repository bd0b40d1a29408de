package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.availability.network.AvailabilityApiMapperImpl
import de.greenrobot.event.EventBus
import nl.brisabex.android.datamodel.chat.Attachment
import nl.brisabex.android.datamodel.chat.Message
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.chat.payment.BankAccountUpdatedStatus
import nl.brisabex.android.datamodel.chat.payment.Escrow
import nl.brisabex.android.datamodel.chat.payment.PaymentCosts
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.datamodel.chat.payment.PaymentProposalReference
import nl.brisabex.android.datamodel.chat.payment.SubmitPaymentProposalRequest
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentLink
import nl.brisabex.android.datamodel.chat.payment.IssuerPaymentRequest
import nl.brisabex.android.datamodel.chat.payment.MerchantAccountStatus
import nl.brisabex.android.datamodel.chat.payment.PaymentOptions
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import nl.brisabex.android.datamodel.chat.payment.kyc.BankVerificationPaymentRequest
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.datamodel.chat.payment.Shipping
import nl.brisabex.android.datamodel.chat.payment.UpdateMerchantAccountStateRequest
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent
import nl.brisabex.android.mpapi.P2PPaymentApiService
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import com.evtetec.android.networking.Resource as NetworkResource

/**
 * Payments in messaging: payment requests, the payment properties and the payment onboarding (KYC)
 * state of the current user.
 */
open class PaymentRepo(private val apiService: P2PPaymentApiService) : PaymentRepoInterface {

    constructor() : this(createApiService())

    /**
     * A fresh lookup of the KYC state each time it is read.
     */
    val myKycState: LiveData<Resource<KycState?>>
        get() {
            val result = MutableLiveData<Resource<KycState?>>(Resource.loading())
            apiService.getMyKycState().enqueue(callback(result) { it?.withBankVerificationStatusOverride() })
            return result
        }

    /**
     * While the server still reports the bank check as pending, a return link that said the bank verification did not
     * go through (cancelled, failed, expired) makes the bank account disapproved.
     */
    private fun KycState.withBankVerificationStatusOverride(): KycState = apply {
        if (bankAccountState == KycState.BankAccountState.PENDING.name &&
            bankVerificationStatusOverride in listOf("cancelled", "failed", "expired")
        ) {
            bankAccountState = KycState.BankAccountState.DISAPPROVED.name
        }
    }

    /**
     * Looks the KYC state up and posts it as a sticky MyKycStateReceivedEvent, with the error set
     * when the lookup failed.
     */
    fun getMyKycStateForEvent() {
        apiService.getMyKycState().enqueue(object : Callback<KycState> {
            override fun onResponse(call: Call<KycState>, response: Response<KycState>) {
                val event = MyKycStateReceivedEvent(response.body()?.withBankVerificationStatusOverride())
                if (!response.isSuccessful || response.body() == null) {
                    event.setError(response.message())
                }
                EventBus.getDefault().postSticky(event)
            }

            override fun onFailure(call: Call<KycState>, t: Throwable) {
                EventBus.getDefault().postSticky(MyKycStateReceivedEvent(null).setError(t.message))
            }
        })
    }

    override fun getPaymentProperties(): LiveData<Resource<PaymentProperties>> {
        val result = MutableLiveData<Resource<PaymentProperties>>(Resource.loading())
        apiService.getPaymentProperties().enqueue(callback(result) { it })
        return result
    }

    fun getPaymentRequest(paymentRequestId: String): LiveData<Resource<PaymentRequest>> {
        val result = MutableLiveData<Resource<PaymentRequest>>(Resource.loading())
        apiService.getPaymentRequest(paymentRequestId).enqueue(callback(result) { it })
        return result
    }

    fun markAsShipped(paymentRequest: PaymentRequest, conversationId: String?): LiveData<Resource<PaymentRequest>> {
        val result = MutableLiveData<Resource<PaymentRequest>>(Resource.loading(paymentRequest))
        apiService.markAsShipped(paymentRequest.paymentRequestId).enqueue(callback(result) { it ?: paymentRequest })
        return result
    }

    fun releasePayment(paymentRequest: PaymentRequest, conversationId: String?): LiveData<Resource<PaymentRequest>> {
        val result = MutableLiveData<Resource<PaymentRequest>>(Resource.loading(paymentRequest))
        apiService.releasePayment(paymentRequest.paymentRequestId).enqueue(callback(result) { it ?: paymentRequest })
        return result
    }

    fun submitPaymentRequest(submission: PaymentRequestSubmission): LiveData<Resource<Message>> {
        val result = MutableLiveData<Resource<Message>>(Resource.loading())
        apiService.submitPaymentRequest(submission).enqueue(callback(result) { it })
        return result
    }

    /**
     * The availability of the payment components; an error when the api cannot be reached.
     */
    suspend fun getAvailabilities(): NetworkResource<List<AvailabilityInfo>> {
        val response = try {
            apiService.getP2PPaymentAvailabilities()
        } catch (e: IOException) {
            null
        }
        val body = response?.body()
        return if (response != null && response.isSuccessful && body != null) {
            val mapper = AvailabilityApiMapperImpl()
            NetworkResource.success(body.mapNotNull { mapper(it) })
        } else {
            NetworkResource.error(httpStatusCode = response?.code())
        }
    }

    /**
     * Sets the terminated merchant account of the current user back to created.
     */
    fun resubscribeToPayments(): LiveData<Resource<Void?>> {
        val result = MutableLiveData<Resource<Void?>>(Resource.loading())
        apiService.updateMerchantAccountState(UpdateMerchantAccountStateRequest.created()).enqueue(callback(result) { null })
        return result
    }

    /**
     * A fresh lookup of the payment properties each time it is read.
     */
    val paymentProperties: LiveData<Resource<PaymentProperties>>
        @JvmName("paymentPropertiesLookup") get() = getPaymentProperties()

    /**
     * A fresh lookup of the payment methods each time it is read.
     */
    val paymentOptions: LiveData<Resource<PaymentOptions>>
        @JvmName("paymentOptionsLookup") get() = getPaymentOptions()

    fun getPaymentOptions(): LiveData<Resource<PaymentOptions>> {
        val result = MutableLiveData<Resource<PaymentOptions>>(Resource.loading())
        apiService.getPaymentOptions().enqueue(callback(result) { it })
        return result
    }

    /**
     * Opens the payment account of the current user, so that payments can be received.
     */
    fun createMerchantAccount(): LiveData<Resource<MerchantAccountStatus>> {
        val result = MutableLiveData<Resource<MerchantAccountStatus>>(Resource.loading())
        apiService.createMerchantAccount().enqueue(callback(result) { it })
        return result
    }

    /**
     * Opens the payment account and starts the verification payment of the bank account.
     */
    fun createMerchantAccountForBankVerification(request: BankVerificationPaymentRequest): LiveData<Resource<MerchantAccountStatus>> {
        val result = MutableLiveData<Resource<MerchantAccountStatus>>(Resource.loading())
        apiService.createMerchantAccountForBankVerification(request).enqueue(callback(result) { it })
        return result
    }

    /**
     * Starts the verification payment of a new bank account.
     */
    fun updateBankAccount(request: BankVerificationPaymentRequest): LiveData<Resource<BankAccountUpdatedStatus>> {
        val result = MutableLiveData<Resource<BankAccountUpdatedStatus>>(Resource.loading())
        apiService.updateBankAccount(request).enqueue(callback(result) { it })
        return result
    }

    /**
     * Records that the user has seen the escrow explanation; the next payment properties say so.
     */
    fun setEscrowExplanationViewed() {
        apiService.setEscrowExplanationViewed().enqueue(callback(MutableLiveData<Resource<Void?>>()) { null })
    }

    /**
     * Starts paying a payment request; the answer is the provider's page where the buyer pays. No
     * chosen method, or no page in the answer, is an error.
     */
    fun initiatePayment(paymentRequestId: String, issuerPaymentRequest: IssuerPaymentRequest?): LiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>(Resource.loading())
        if (issuerPaymentRequest == null) {
            result.value = Resource.error()
            return result
        }
        apiService.initiatePayment(paymentRequestId, issuerPaymentRequest).enqueue(object : Callback<IssuerPaymentLink> {
            override fun onResponse(call: Call<IssuerPaymentLink>, response: Response<IssuerPaymentLink>) {
                val link = response.body()?.paymentLink
                if (response.isSuccessful && link != null) {
                    result.postValue(Resource.success(link))
                } else {
                    result.postValue(Resource.error(msg = response.message(), httpStatusCode = response.code()))
                }
            }

            override fun onFailure(call: Call<IssuerPaymentLink>, t: Throwable) {
                result.postValue(Resource.error(msg = t.message))
            }
        })
        return result
    }

    /**
     * Sends a payment proposal of the buyer into the conversation; the answer is the proposal message.
     */
    fun sendPaymentProposalMessage(
        conversationId: String,
        itemCost: Long,
        shippingService: ShippingService?,
        isEscrowFeatureAvailable: Boolean,
        isEscrowEnabled: Boolean,
        isBuyerProtection: Boolean,
    ): LiveData<Resource<Message>> {
        val result = MutableLiveData<Resource<Message>>(Resource.loading())
        val proposal = PaymentProposal(
            costs = PaymentCosts(item = itemCost),
            shipping = shippingService?.let { Shipping(service = it) },
            escrow = if (isEscrowFeatureAvailable && isEscrowEnabled) Escrow() else null,
            buyerProtection = if (isBuyerProtection) Escrow() else null,
        )
        val message = Message().apply {
            attachment = Attachment().apply {
                type = Attachment.TYPE_PAYMENT_PROPOSAL
                paymentProposal = proposal
            }
        }
        val request = SubmitPaymentProposalRequest(message.attachment, null, conversationId)
        apiService.submitPaymentProposal(request).enqueue(callback(result) { reference: PaymentProposalReference? ->
            reference?.let {
                message.id = it.getId()
                message.sendingStatus = Message.SendingStatus.SENT
                proposal.paymentProposalId = it.getPaymentProposalId()
                message
            }
        })
        return result
    }

    private fun <T, R> callback(result: MutableLiveData<Resource<R>>, map: (T?) -> R?): Callback<T> = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                result.postValue(Resource.success(map(response.body())))
            } else {
                result.postValue(Resource.error(msg = response.message(), httpStatusCode = response.code()))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            result.postValue(Resource.error(msg = t.message))
        }
    }

    /**
     * A payment request as the seller sends it: the item cost in cents, the shipping and whether
     * escrow is used; paymentProposalId when it answers a proposal of the buyer.
     */
    data class PaymentRequestSubmission(
        val conversationId: String,
        val itemCost: Long,
        val shipping: Shipping?,
        val withEscrow: Boolean,
        val paymentProposalId: String?,
    )

    companion object {
        /**
         * The bank verification state the bank's return link carried, used until the server reports
         * the new state.
         */
        @JvmStatic
        var bankVerificationStatusOverride: String? = null
            private set

        @JvmStatic
        fun create(): PaymentRepo = PaymentRepo()

        @JvmStatic
        fun storeBankVerificationStatusOverride(status: String?) {
            bankVerificationStatusOverride = status
        }

        @JvmStatic
        fun clearBankVerificationStatusOverride() {
            bankVerificationStatusOverride = null
        }

        private fun createApiService(): P2PPaymentApiService =
            KoinJavaComponent.get<Retrofit>(Retrofit::class.java).create(P2PPaymentApiService::class.java)
    }
}
