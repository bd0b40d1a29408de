/*
 * Declares the app's backend-for-frontend HTTP endpoints for Retrofit, whose annotations turn each
 * method into a request. The path constants at the top are joined with method paths. @Path and
 * @Query arguments fill in the URL, and @Body arguments are serialized by the configured
 * converter. Methods returning Call do nothing until the caller executes or enqueues them, while
 * suspend methods run when awaited. The suspend methods returning Response hand HTTP errors back
 * as data, and the one suspend method returning a bare model throws instead. The nested classes
 * are request bodies for payment and ad deletion.
 */
package nl.brisabex.android.mpapi

import nl.brisabex.android.ces.Survey
import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.datamodel.RecommendedItem
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.datamodel.gdpr.UserConsentData
import com.evtetec.android.core.datamodel.twofactor.DialCodesResponse
import com.evtetec.android.core.datamodel.twofactor.RecoveryPhoneNumber
import com.evtetec.android.core.datamodel.twofactor.ResendCodeBody
import com.evtetec.android.core.datamodel.twofactor.TwoFactorVerifiedPhoneNumber
import com.evtetec.android.core.datamodel.twofactor.VerificationCodeBody
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters
import com.evtetec.android.networking.capi.DeleteReply
import nl.brisabex.android.activity.seller.SellerProfileModel
import nl.brisabex.android.activity.seller.TermsAndConditions
import com.evtetec.android.networking.capi.PostReply
import nl.brisabex.android.datamodel.SellerInformation
import nl.brisabex.android.datamodel.chat.Conversations
import nl.brisabex.android.datamodel.newapi.EmailNotifications
import nl.brisabex.android.features.sellerprofileedit.domain.model.PostSellerProfileBody
import nl.brisabex.android.features.sellerprofileedit.domain.model.SellerProfileForm
import nl.brisabex.android.features.theme.model.ThemeLandingPage
import nl.brisabex.android.login.LoginResponse
import nl.brisabex.android.nativead.model.NativeAdEvent
import nl.brisabex.android.nativead.model.NativeSearchAdvertisements
import nl.brisabex.android.nativead.model.SponsoredAdvertisement
import okhttp3.RequestBody
import nl.brisabex.android.bffapi.myads.MyAccountBffApiImpl
import nl.brisabex.android.capi.json.OrderInfoResponse
import nl.brisabex.android.payment.PlacingPaymentRepo
import okhttp3.ResponseBody
import com.evtetec.android.core.datamodel.app.UserActivityInfo
import com.evtetec.android.core.datamodel.settings.UserSettingsInfo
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
import retrofit2.http.Url

/**
 * Path prefixes per backend service. Method paths have no leading slash, so Retrofit resolves them
 * under the base URL's path; for example, MY_ACCOUNT_BFF plus /user-settings becomes
 * my-account/v3/user-settings after the base.
 */
private const val ALERTS_CENTER_BFF      = "notification-center/v1"

@Suppress("unused")
private const val ENQUIRY_BFF                = "enquiry/v1"

@Suppress("unused")
private const val FAVORITES_BFF                = "favorites/v2"

@Suppress("unused")
private const val CONSENT_BFF_VERSION_V2           = "user-consent/v2"
@Suppress("unused")
private const val FLAGGING_BFF                = "flagging/v1"
@Suppress("unused")
private const val IDENTITY_BFF_VERSION_V3          = "identity/v3"
@Suppress("unused")
private const val IDENTITY_BFF_VERSION_V2          = "identity/v2"
@Suppress("unused")
private const val L1_BFF                  = "l1/v1"
@Suppress("unused")
private const val LRP_BFF                    = "lrp/v1"
@Suppress("unused")
private const val MESSAGING_BFF                    = "messaging/v1"
private const val MY_ACCOUNT_BFF                    = "my-account/v3"
private const val MY_ACCOUNT_PROFILE_BFF                    = "my-account/profile/v2"
@Suppress("unused")
private const val MY_RECOMMENDATIONS_BFF                    = "my-recommendations/v1"
@Suppress("unused")
private const val NATIVE_AD_BFF_V2                 = "native-advertisement/v2"
@Suppress("unused")
private const val NATIVE_AD_BFF_V1                 = "native-advertisement/v1"
@Suppress("unused")
private const val P2P_PAYMENT_BFF                  = "p2p-payments/v1"
private const val PAYMENTS_BFF                  = "payments/v2"
@Suppress("unused")
private const val SMALL_BUSINESS_BFF                  = "small-business/v1"
/**
 * This prefix has no version segment, so surveys post straight to survey/{surveyId}.
 */
private const val SURVEY_BFF                  = "survey"
@Suppress("unused")
private const val SYI_BFF                  = "syi/v4"
private const val THEME_BFF                  = "theme/v1"
@Suppress("unused")
private const val VIP_BFF                  = "vip/v3"

private const val FEEDS_BFF = "feeds/v1"

private const val NOTIFICATIONS_BFF = "notifications/v1"

/**
 * The backend-for-frontend API as a Retrofit service; BffApiServiceBuilder builds it against the
 * bff endpoint of the current API configuration. Request bodies without a class of their own are
 * sent as JSON maps.
 */
interface BffApiService {

    /**
     * The nullable type argument makes callers handle a response without a body.
     */
    @GET("$MY_ACCOUNT_BFF/user-settings")
    fun getUserSettingsInfo(): Call<UserSettingsInfo?>

    /**
     * Void means the reply body is not parsed, so only success or failure reaches the caller.
     */
    @POST("$SURVEY_BFF/{surveyId}")
    fun postCesSurvey(@Path("surveyId") surveyId: String, @Body survey: Survey): Call<Void>

    @GET("$MY_ACCOUNT_BFF/user-activity")
    suspend fun getUserActivityInfo(): Response<UserActivityInfo>

    /**
     * Limits the conversations to one ad, sent as the itemId query value.
     */
    @GET("messaging/v1/conversations")
    suspend fun getConversationsForAd(@Query("itemId") itemId: String): Response<Conversations>

    @GET("identity/v3/two-factor-auth/country-dial-codes")
    fun getSupportedDialCodes(): Call<DialCodesResponse>

    /**
     * Bare return type: a non-2xx status throws HttpException from the suspend call instead of
     * returning an error response.
     */
    @GET("identity/v3/two-factor-auth/setup/phone-numbers")
    suspend fun get2FAVerifiedPhoneNumber(): TwoFactorVerifiedPhoneNumber

    /**
     * These setup posts return a raw ResponseBody, which the caller has to close after reading.
     */
    @POST("identity/v3/two-factor-auth/setup/phone-numbers")
    fun sendPhoneNumberForTwoFactorSetup(@Body recoveryPhoneNumber: RecoveryPhoneNumber): Call<ResponseBody>

    @POST("identity/v3/two-factor-auth/setup/phone-numbers/resend-code")
    fun resendCodeForTwoFactorSetup(@Body resendCodeBody: ResendCodeBody): Call<ResponseBody>

    @POST("identity/v3/two-factor-auth/setup/phone-numbers/verify-code")
    fun verifyCodeForTwoFactorSetup(@Body verificationCodeBody: VerificationCodeBody): Call<ResponseBody>

    /**
     * The requestId path segment picks the pending verification request, and a correct code yields
     * a full LoginResponse.
     */
    @POST("identity/v3/two-factor-auth/verification/requests/{requestId}/verify-code")
    fun verifyTwoFactorCodeForLogin(
        @Path("requestId") requestId: String,
        @Body verificationCodeBody: VerificationCodeBody
    ): Call<LoginResponse>

    @POST("identity/v3/two-factor-auth/verification/requests/{requestId}/resend-code/")
    fun resendCodeForTwoFactorLogin(
        @Path("requestId") requestId: String,
        @Body verificationParameters: VerificationParameters?
    ): Call<ResponseBody>

    @GET("shipping/v1/services/shipping-services")
    fun getShippingServices(): Call<nl.brisabex.android.shipping.model.ShippingServiceOptions>

    /**
     * The maxFeedType number goes unchanged into the query.
     */
    @GET("$FEEDS_BFF/homepage")
    fun getAvailableDiscoveryFeeds(@Query("maxFeedType") maxFeedType: Int): Call<List<FeedData>>

    @GET("$FEEDS_BFF/homepage/{feedId}/items")
    fun getItemsForHomePageFeed(
        @Path("feedId") feedId: String,
        @Query("page") page: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("pageLocation") pageLocation: String,
    ): Call<List<FeedItem>>

    @GET("$FEEDS_BFF/categories/{categoryId}")
    fun getAvailableCategoryFeeds(
        @Path("categoryId") categoryId: String,
        @Query("maxFeedType") maxFeedType: Int,
    ): Call<List<FeedData>>

    /**
     * Same paging and location rules as the homepage feed, scoped by the category id.
     */
    @GET("$FEEDS_BFF/categories/{categoryId}/{feedId}/items")
    fun getItemsForCategoryFeed(
        @Path("categoryId") categoryId: String,
        @Path("feedId") feedId: String,
        @Query("page") page: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("pageLocation") pageLocation: String,
    ): Call<List<FeedItem>>

    /**
     * A null tab is left out of the query.
     */
    @GET("$L1_BFF/{categoryId}")
    fun getL1PageContent(
        @Path("categoryId") categoryId: Int,
        @Query("tab") tab: String?,
    ): Call<com.evtetec.android.core.datamodel.feeds.L1PageResponse>

    /**
     * Lives under the feeds prefix rather than the L1 one, though it takes the same integer
     * category id.
     */
    @GET("$FEEDS_BFF/recommendations/{categoryId}")
    fun getRecommendedItemsForL1(
        @Path("categoryId") categoryId: Int,
        @Query("limit") limit: Int,
    ): Call<List<RecommendedItem>>

    @POST("$NOTIFICATIONS_BFF/push")
    fun registerForPushNotifications(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseBody>

    /**
     * The token is URL-encoded into a single path segment.
     */
    @DELETE("$NOTIFICATIONS_BFF/push/{token}")
    fun unregisterForPushNotifications(@Path("token") token: String): Call<ResponseBody>

    @GET("$NOTIFICATIONS_BFF/email")
    fun getEmailNotifications(): Call<EmailNotifications>

    /**
     * Uses the same path as the GET, and the PUT replies with the resulting settings.
     */
    @PUT("$NOTIFICATIONS_BFF/email")
    fun registerForEmailNotifications(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<EmailNotifications>

    /**
     * Sent with no request body; the consent data comes only from the reply.
     */
    @POST(CONSENT_BFF_VERSION_V2)
    fun storeUserConsentV2(): Call<UserConsentData>

    @GET("$FAVORITES_BFF/sellers")
    fun getSavedSellers(): Call<List<SellerInformation>>

    @POST("$FAVORITES_BFF/sellers")
    fun addSavedSeller(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseBody>

    @POST("$FAVORITES_BFF/sellers/delete")
    fun deleteSavedSellers(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseBody>

    @GET
    fun doGetRequest(@Url url: String): Call<PostReply>

    /**
     * The RequestBody is sent as given, so its own media type sets the Content-Type.
     */
    @PUT
    fun doPutRequest(@Url url: String, @Body body: RequestBody): Call<PostReply>

    @POST
    fun doPostRequest(@Url url: String, @Body body: RequestBody): Call<PostReply>

    @PATCH
    fun doPatchRequest(@Url url: String, @Body body: RequestBody): Call<PostReply>

    @DELETE
    fun doDeleteRequest(@Url url: String): Call<PostReply>

    @GET("$NATIVE_AD_BFF_V2/sponsored-content/{sponsoredAdUnitId}")
    fun getSponsoredAdvertisement(@Path("sponsoredAdUnitId") sponsoredAdUnitId: String): Call<SponsoredAdvertisement>

    /**
     * A POST, so the search criteria map can travel as the body.
     */
    @POST("$NATIVE_AD_BFF_V2/search")
    fun getSearchNativeAdvertisements(@Body body: Map<String, @JvmSuppressWildcards Any?>): Call<NativeSearchAdvertisements>

    /**
     * Events post to the v1 prefix, while the ad reads use v2.
     */
    @POST("$NATIVE_AD_BFF_V1/events")
    fun postNativeAdEvent(@Body event: NativeAdEvent): Call<ResponseBody>

    /**
     * The flag is sent as true or false in the query.
     */
    @GET("$THEME_BFF/landing-pages/{themeCategoryId}")
    suspend fun getThemeLandingPage(
        @Path("themeCategoryId") themeCategoryId: String,
        @Query("withNativeAds") withNativeAds: Boolean,
    ): Response<ThemeLandingPage>

    @GET("$MY_ACCOUNT_BFF/myads/payment-cart")
    suspend fun getPaymentCart(): Response<OrderInfoResponse>

    /**
     * Reads seller-profiles (plural). The editable form, the update and the image upload use
     * seller-profile (singular).
     */
    @GET("$SMALL_BUSINESS_BFF/seller-profiles/{userId}")
    fun getSellerProfile(@Path("userId") userId: String): Call<SellerProfileModel>

    @GET("$SMALL_BUSINESS_BFF/seller-profile/{userId}")
    suspend fun getSellerProfileForm(@Path("userId") userId: String): Response<SellerProfileForm>

    /**
     * Response<Unit> ignores any reply body, so success is judged by the status code alone.
     */
    @PUT("$SMALL_BUSINESS_BFF/seller-profile/{userId}")
    suspend fun updateSellerProfile(@Path("userId") userId: String, @Body sellerProfile: PostSellerProfileBody): Response<Unit>

    /**
     * The image goes as one raw body, not multipart. The imageType is a second path segment, and
     * the reply describes the stored picture.
     */
    @POST("$SMALL_BUSINESS_BFF/seller-profile/{userId}/images/{imageType}")
    suspend fun uploadSellerProfileImage(
        @Path("userId") userId: String,
        @Path("imageType") imageType: String,
        @Body image: RequestBody,
    ): Response<MpPicture>

    @GET("$SMALL_BUSINESS_BFF/seller-profiles/{sellerId}/terms-and-conditions")
    fun getSellerTermsAndConditions(@Path("sellerId") sellerId: String): Call<TermsAndConditions>

    /**
     * Deletion goes by POST so the ids and the reason travel in the body.
     */
    @POST("$MY_ACCOUNT_BFF/myads/delete")
    fun deleteMyAd(@Body body: DeleteAdBody): Call<DeleteReply>

    /**
     * This body type is declared in MyAccountBffApiImpl, not among the nested classes here.
     */
    @POST("$MY_ACCOUNT_BFF/myads/payment-cart/delete")
    suspend fun deletePaymentCartItems(@Body body: MyAccountBffApiImpl.DeletePaymentCartItemsBody): Response<Void>

    /**
     * The init call is keyed by the order id in the path, and finalize only by the redirect url in
     * the body. Both parse to PlacingPaymentRepo.PaymentResponse.
     */
    @POST("$PAYMENTS_BFF/orders/{orderId}/init")
    fun initPayment(@Path("orderId") orderId: String, @Body body: InitPaymentBody): Call<PlacingPaymentRepo.PaymentResponse>

    @POST("$PAYMENTS_BFF/finalize")
    fun finalizePayment(@Body body: FinalizePaymentBody): Call<PlacingPaymentRepo.PaymentResponse>

    /**
     * The payment method the user chose for the order and, for iDEAL, the bank.
     */
    class InitPaymentBody(val paymentMethod: String, val issuer: String?)

    /**
     * The ads to delete and the reason the user gave.
     */
    class DeleteAdBody(val itemIds: List<String>, val reason: Int)

    /**
     * The address the payment provider sent the user back to.
     */
    class FinalizePaymentBody(val redirectUrl: String)
}
