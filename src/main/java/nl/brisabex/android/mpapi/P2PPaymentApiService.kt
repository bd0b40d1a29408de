/*
 * Declares the Retrofit endpoints of the peer-to-peer payment service. They cover payment requests
 * and their lifecycle (fetch, update, cancel, pay, mark shipped, release, dispute link), cost and
 * settings lookups, the user's payment account, bank account and KYC state, and checkout and
 * availability data. Methods returning Call must be enqueued or executed; suspend methods return a
 * Response whose status the caller checks. Some paths are declared more than once with different
 * signatures, so those methods share one server operation.
 */
package nl.brisabex.android.mpapi

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.MyPaymentOverview
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import com.evtetec.android.core.datamodel.p2ppayments.PaymentSettings
import nl.brisabex.android.datamodel.chat.payment.ServiceCost
import nl.brisabex.android.availability.network.model.ApiAvailabilityInfo
import nl.brisabex.android.chat.payment.PaymentRepo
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
import nl.brisabex.android.datamodel.chat.payment.UpdateMerchantAccountStateRequest
import nl.brisabex.android.datamodel.chat.payment.kyc.BankVerificationPaymentRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface P2PPaymentApiService {

    /**
     * paymentRequestId is URL-encoded into the path; a null value is not accepted by Retrofit.
     */
    @GET("p2p-payments/v1/payment-requests/{paymentRequestId}")
    fun getPaymentRequest(
        @Path("paymentRequestId") paymentRequestId: String,
    ): Call<PaymentRequest>

    /**
     * itemCost goes out as a query parameter; getBuyerProtectionCost takes the same parameter in
     * suspend form.
     */
    @GET("p2p-payments/v1/payment-properties/service-costs")
    fun getServiceCost(
        @Query("itemCost") itemCost: Long,
    ): Call<ServiceCost>

    /**
     * Call<Void?> ignores any response body, so success can only be read from the HTTP status.
     */
    @PUT("p2p-payments/v1/payment-requests/{paymentRequestId}")
    fun updatePaymentRequest(
        @Path("paymentRequestId") paymentRequestId: String,
        @Body paymentRequestUpdate: PaymentRequestUpdate,
    ): Call<Void?>

    @DELETE("p2p-payments/v1/payment-requests/{paymentRequestId}")
    fun cancelPaymentRequest(
        @Path("paymentRequestId") paymentRequestId: String,
    ): Call<Void?>

    /**
     * initiatePayment and initiatePaymentSuspend send the same request to the same path; one is
     * the Call form and the other the coroutine form.
     */
    @POST("p2p-payments/v1/payment-requests/{paymentRequestId}/payments")
    fun initiatePayment(
        @Path("paymentRequestId") paymentRequestId: String,
        @Body issuerPaymentRequest: IssuerPaymentRequest,
    ): Call<IssuerPaymentLink>

    @POST("p2p-payments/v1/payment-requests/{paymentRequestId}/payments")
    suspend fun initiatePaymentSuspend(
        @Path("paymentRequestId") paymentRequestId: String,
        @Body issuerPaymentRequest: IssuerPaymentRequest,
    ): Response<IssuerPaymentLink>

    @GET("p2p-payments/v1/payment-settings")
    fun getPaymentSettings(): Call<PaymentSettings>

    @GET("p2p-payments/v1/payment-properties")
    fun getPaymentProperties(): Call<PaymentProperties>

    /**
     * Non-2xx replies come back as an unsuccessful Response rather than an exception, as for every
     * suspend method here.
     */
    @GET("p2p-payments/v1/checkout-config")
    suspend fun getCheckoutConfig(): Response<ApiCheckoutConfig>

    /**
     * The body is a list of availability entries, not a single object.
     */
    @GET("p2p-payments/v1/availabilities")
    suspend fun getP2PPaymentAvailabilities(): Response<List<ApiAvailabilityInfo>>

    @GET("p2p-payments/v1/payment-properties/buyer-protection")
    suspend fun getBuyerProtectionCost(
        @Query("itemCost") itemCost: Long,
    ): Response<BuyerProtection>

    @GET("p2p-payments/v1/payment-options")
    fun getPaymentOptions(): Call<PaymentOptions>

    @POST("p2p-payments/v1/payment-proposal")
    fun submitPaymentProposal(
        @Body request: SubmitPaymentProposalRequest,
    ): Call<PaymentProposalReference>

    @GET("p2p-payments/v1/my-payment-overview")
    fun getMyPaymentOverview(): Call<MyPaymentOverview>

    @GET("p2p-payments/v1/my-kyc-state")
    fun getMyKycState(): Call<KycState>

    /**
     * Posts with no body; the method below posts a bank verification body to the same path.
     */
    @POST("p2p-payments/v1/my-payment-account")
    fun createMerchantAccount(): Call<MerchantAccountStatus>

    @POST("p2p-payments/v1/my-payment-account")
    fun createMerchantAccountForBankVerification(@Body bankVerificationPaymentRequest: BankVerificationPaymentRequest): Call<MerchantAccountStatus>

    /**
     * Shares the BankVerificationPaymentRequest body with createMerchantAccountForBankVerification
     * but targets the bank account path.
     */
    @POST("p2p-payments/v1/my-bank-account")
    fun updateBankAccount(@Body bankVerificationPaymentRequest: BankVerificationPaymentRequest): Call<BankAccountUpdatedStatus>

    /**
     * PATCH on the path that createMerchantAccount posts to, changing the state of the existing
     * account.
     */
    @PATCH("p2p-payments/v1/my-payment-account")
    fun updateMerchantAccountState(
        @Body updateMerchantAccountStateRequest: UpdateMerchantAccountStateRequest,
    ): Call<Void?>

    /**
     * Returns a response object holding the dispute link for the given payment request.
     */
    @GET("p2p-payments/v1/payment-requests/{paymentRequestId}/dispute-url")
    fun getInitiateDisputeUrl(@Path("paymentRequestId") paymentRequestId: String): Call<InitiateDisputeUrlResponse>

    /**
     * markAsShipped and releasePayment each reply with the updated PaymentRequest.
     */
    @POST("p2p-payments/v1/payment-requests/{paymentRequestId}/shipped")
    fun markAsShipped(@Path("paymentRequestId") paymentRequestId: String): Call<PaymentRequest>

    @POST("p2p-payments/v1/payment-requests/{paymentRequestId}/release")
    fun releasePayment(@Path("paymentRequestId") paymentRequestId: String): Call<PaymentRequest>

    /**
     * Creating a payment request replies with a chat Message, not a PaymentRequest.
     */
    @POST("p2p-payments/v1/payment-requests")
    fun submitPaymentRequest(@Body submission: PaymentRepo.PaymentRequestSubmission): Call<Message>

    /**
     * Sends no body and ignores the response body.
     */
    @POST("p2p-payments/v1/payment-properties/escrow-onboarding-viewed")
    fun setEscrowExplanationViewed(): Call<Void?>
}
