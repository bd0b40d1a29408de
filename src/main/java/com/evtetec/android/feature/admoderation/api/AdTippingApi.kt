package com.evtetec.android.feature.admoderation.api

import com.evtetec.android.feature.admoderation.api.models.AdTip
import com.evtetec.android.feature.admoderation.api.models.EmailVerificationCodeRequest
import com.evtetec.android.feature.admoderation.api.models.EmailVerificationRequest
import com.evtetec.android.feature.admoderation.api.models.TippingOptionsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The DSA tipping service: the reasons an ad can be reported for, whether the user already reported
 * it, the report itself, and the e-mail check that lets a guest report.
 */
interface AdTippingApi {

    @GET("ad-tipping/v1/ads/{adId}/options")
    suspend fun fetchTippingOptionsForAdId(@Path("adId") adId: String): Response<TippingOptionsResponse>

    @GET("ad-tipping/v1/ads/{adId}/tipped")
    suspend fun isAdAlreadyTipped(@Path("adId") adId: String): Response<Boolean>

    @POST("ad-tipping/v1/tips")
    suspend fun flagAd(@Body adTip: AdTip): Response<Unit>

    /** Checks the code the guest received; the answer is the one-time token that goes with the tip. */
    @POST("ad-tipping/v1/email-verification/code")
    suspend fun sendEmailVerificationCode(@Body request: EmailVerificationCodeRequest): Response<String>

    /** Sends a verification code to the guest's e-mail address. */
    @POST("ad-tipping/v1/email-verification")
    suspend fun sendEmailForVerification(@Body request: EmailVerificationRequest): Response<Unit>
}
