/*
 * Turns the result of a social create-account request into a sticky SocialLoginResponseEvent on
 * the default EventBus, so a subscriber that registers after the reply still gets it. The identity
 * provider is attached only to success events.
 */
package nl.brisabex.android.login

import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.datamodel.login.SocialLoginResponse
import com.evtetec.android.core.eventbus.login.SocialLoginResponseEvent
import com.evtetec.android.core.networking.MpCallback
import com.evtetec.android.core.networking.MpNetworkError
import de.greenrobot.event.EventBus
import retrofit2.Call

/**
 * An [com.evtetec.android.core.networking.MpCallback] implementation for
 * create account  social calls returning a [SocialLoginResponse] object
 */
@StabilityInferred(parameters = 0)
class SocialCreateAccountCallback(private val identityProvider: String?) : MpCallback<SocialLoginResponse>() {
    override fun onError(call: Call<SocialLoginResponse>, error: MpNetworkError) {
        // Error events carry only the network error, set through setNewApiError, and no provider.
        EventBus.getDefault().postSticky(SocialLoginResponseEvent().setNewApiError(error))
    }

    override fun onSuccess(call: Call<SocialLoginResponse>, responseData: SocialLoginResponse?, wasModified: Boolean) {
        // A newly created account is flagged as existing before posting; a null body is posted
        // unchanged.
        responseData?.setUserExists(true)
        EventBus.getDefault().postSticky(SocialLoginResponseEvent(responseData, null, null, identityProvider))
    }
}
