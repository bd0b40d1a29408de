/*
 * Declares the Retrofit endpoints for account identity: activation, two-factor confirmation,
 * password and silent login, social login and account creation, token refresh and starting a
 * password reset. Each method returns a Call that the caller must enqueue or execute; bodies are
 * serialized by the converter of the Retrofit instance. The nested classes are the request bodies
 * for login and password reset.
 */
package nl.brisabex.android.mpapi

import androidx.compose.runtime.internal.StabilityInferred
import nl.brisabex.android.login.LoginResponse
import nl.brisabex.android.datamodel.UserIdentityResponse
import nl.brisabex.android.login.SocialLoginResponse
import nl.brisabex.android.datamodel.confirmation.Confirmation
import com.evtetec.android.core.datamodel.login.confirmation.ConfirmationResponse
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters
import com.evtetec.android.networking.capi.PostReply
import nl.brisabex.android.capi.json.ActivateUserAccountBody
import nl.brisabex.android.capi.json.RefreshTokenResponse
import nl.brisabex.android.capi.json.SocialLoginCreateAccountBody
import nl.brisabex.android.capi.json.SocialLoginCredentialsBody
import nl.brisabex.android.capi.json.TokenRefreshData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IdentityApiService {

    @POST("identity/v2/activate")
    fun activateUserAccount(
        @Body activateUserAccountBody: ActivateUserAccountBody,
    ): Call<UserIdentityResponse>

    @POST("identity/v3/confirm")
    fun confirmTwoFactor(@Body confirmationBody: Confirmation): Call<ConfirmationResponse>

    @POST("identity/v3/social/create")
    fun createAccountThroughSocial(
        @Body socialLoginCreateAccountBody: SocialLoginCreateAccountBody,
    ): Call<SocialLoginResponse>

    @POST("identity/v3/refreshtoken")
    fun refreshToken(@Body tokenData: TokenRefreshData): Call<RefreshTokenResponse>

    @POST("identity/v3/social/login")
    fun loginWithSocial(@Body socialLoginCredentialsBody: SocialLoginCredentialsBody): Call<SocialLoginResponse>

    /**
     * login and silentLogin post to the same path; the two bodies differ in their type field,
     * user-credentials here and android-silent for the silent variant.
     */
    @POST("identity/v3/login")
    fun login(@Body credentials: LoginCredentials): Call<LoginResponse>

    @POST("identity/v3/login")
    fun silentLogin(@Body credentials: SilentLoginCredentials): Call<LoginResponse>

    @POST("identity/v3/password-reset/initiate")
    fun resetPasswordForAccount(
        @Body resetPasswordBody: ForgotPasswordData,
    ): Call<PostReply>

    @StabilityInferred(parameters = 0)
    class ForgotPasswordData(val email: String)

    /**
     * password and verificationParameters may be null and are sent as given.
     */
    @StabilityInferred(parameters = 0)
    class LoginCredentials(
        val email: String,
        val password: String?,
        val verificationParameters: VerificationParameters?,
        val type: String = "user-credentials",
    )

    /**
     * Same shape as LoginCredentials without verification parameters.
     */
    @StabilityInferred(parameters = 0)
    class SilentLoginCredentials(val email: String, val password: String?, val type: String = "android-silent")
}
