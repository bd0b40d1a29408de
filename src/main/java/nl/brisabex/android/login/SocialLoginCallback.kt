/*
 * Publishes the outcome of a social login request as a sticky SocialLoginResponseEvent on the
 * default EventBus, which keeps the last event for subscribers that register later. Both branches
 * copy the email and the request body's access token and identity provider into the event, so the
 * credentials are available even when the call failed.
 */
package nl.brisabex.android.login

import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.datamodel.login.SocialLoginResponse
import com.evtetec.android.core.eventbus.login.SocialLoginResponseEvent
import com.evtetec.android.core.networking.MpCallback
import com.evtetec.android.core.networking.MpNetworkError
import de.greenrobot.event.EventBus
import nl.brisabex.android.capi.json.SocialLoginCredentialsBody
import retrofit2.Call

@StabilityInferred(parameters = 0)
class SocialLoginCallback(
    private val requestBody: SocialLoginCredentialsBody,
    private val email: String?,
) : MpCallback<SocialLoginResponse>() {
    /**
     * The response slot is null here and the error is added through setError, not setNewApiError
     * as in the create-account callback.
     */
    override fun onError(call: Call<SocialLoginResponse>, error: MpNetworkError) {
        EventBus.getDefault().postSticky(
            SocialLoginResponseEvent(
                null,
                email,
                requestBody.accessToken,
                requestBody.identityProvider,
            ).setError(error),
        )
    }

    /**
     * responseData may be null and is forwarded as is.
     */
    override fun onSuccess(call: Call<SocialLoginResponse>, responseData: SocialLoginResponse?, wasModified: Boolean) {
        EventBus.getDefault().postSticky(
            SocialLoginResponseEvent(
                responseData,
                email,
                requestBody.accessToken,
                requestBody.identityProvider,
            ),
        )
    }
}
