/*
 * Retrofit interface that starts a password reset by POSTing an email, returning the raw Retrofit
 * Response around PostReply.
 */
package unnamed

import com.evtetec.android.networking.capi.PostReply
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PasswordResetApi {
    @POST("identity/v3/password-reset/initiate")
    suspend fun resetPasswordForAccount(@Body resetPasswordBody: ForgotPasswordData): Response<PostReply>
    /**
     * Request body; its only field is the account email.
     */
    data class ForgotPasswordData(
        val email: String
    )
}
