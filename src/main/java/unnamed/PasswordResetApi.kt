package unnamed

import unnamed.Body
import retrofit2.http.POST

interface PasswordResetApi {
    @POST("identity/v3/password-reset/initiate")
    suspend fun resetPasswordForAccount(@Body resetPasswordBody: ForgotPasswordData): ApiResponse<PasswordResetResponse>
    /**
     * Sent as the request body. It carries only the email.
     */
    data class ForgotPasswordData(
        val email: String
    )
}
