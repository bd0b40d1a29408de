/*
 * Declares suspend endpoints for two-factor authentication, all under the identity/v3 prefix.
 * There are two groups. In login verification, verify-code and resend-code are addressed by a
 * requestId path segment, and a successful verify returns a LoginResponse. In phone setup, a
 * number is posted, a code can be resent, and verifying the code returns a
 * VerificationSetupResponse.
 */
package unnamed

import com.evtetec.android.core.datamodel.api.LoginResponse
import com.evtetec.android.core.datamodel.twofactor.VerificationCodeBody
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters
import com.evtetec.android.feature.identity.twofa.api.models.RecoveryPhoneNumber
import com.evtetec.android.feature.identity.twofa.api.models.VerificationSetupResponse
import unnamed.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

@ApiService
interface TwoFactorAuthApi {

    /**
     * {requestId} is filled from the requestId parameter on each call.
     */
    @POST(
        value = "$IDENTITY_BFF_VERSION_V3/two-factor-auth/verification/requests/{requestId}/verify-code",
    )
    suspend fun verifyTwoFactorCodeForLogin(
        @Path(value = "requestId") requestId: String,
        @Body verificationCodeBody: VerificationCodeBody,
    ): ApiResponse<LoginResponse>

    /**
     * Unlike the setup resend path, this path ends in a slash.
     */
    @POST(
        value = "$IDENTITY_BFF_VERSION_V3/two-factor-auth/verification/requests/{requestId}/resend-code/",
    )
    /**
     * Unlike the other posts, this body parameter is declared nullable.
     */
    suspend fun resendCodeForTwoFactorLogin(
        @Path(value = "requestId") requestId: String,
        @Body verificationParameters: VerificationParameters?,
    ): ApiResponse<Unit>

    @GET(
        value = "$IDENTITY_BFF_VERSION_V3/two-factor-auth/country-dial-codes",
    )
    /**
     * The only call whose result is not wrapped in ApiResponse.
     */
    suspend fun getSupportedDialCodes(): DialCodeList

    @POST(
        value = "$IDENTITY_BFF_VERSION_V3/two-factor-auth/setup/phone-numbers",
    )
    suspend fun sendPhoneNumberForTwoFactorVerification(
        @Body phoneNumber: RecoveryPhoneNumber,
    ): ApiResponse<Unit>

    @POST(
        value = "$IDENTITY_BFF_VERSION_V3/two-factor-auth/setup/phone-numbers/resend-code",
    )
    suspend fun resendTwoFactorCode(
        @Body resendCodeBody: ResendCodeBody,
    ): ApiResponse<Unit>

    @POST(
        value = "$IDENTITY_BFF_VERSION_V3/two-factor-auth/setup/phone-numbers/verify-code",
    )
    suspend fun verifyTwoFactorCode(
        @Body verificationCodeBody: VerificationCodeBody,
    ): ApiResponse<VerificationSetupResponse>

    companion object {
        // Declared const so that it can be inlined into the annotation paths, which must be
        // compile-time constants.
        private const val IDENTITY_BFF_VERSION_V3 = "identity/v3"
    }
}
