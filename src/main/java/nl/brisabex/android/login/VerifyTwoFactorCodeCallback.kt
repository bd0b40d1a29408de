/*
 * Forwards a two-factor verification call's outcome to the default EventBus as a sticky
 * VerifyTwoFactorCodeEvent, holding either the network error or the returned LoginResponse.
 */
package nl.brisabex.android.login

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import nl.brisabex.android.event.chat.payment.kyc.VerifyTwoFactorCodeEvent
import retrofit2.Call

class VerifyTwoFactorCodeCallback : MpCallback<LoginResponse>() {
    override fun onError(call: Call<LoginResponse>, error: MpNetworkError) {
        EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent().setNewApiError(error))
    }

    override fun onSuccess(
        call: Call<LoginResponse>,
        responseData: LoginResponse?,
        wasModified: Boolean,
        etag: String?
    ) {
        // A null response is passed on as is; wasModified and etag are not used.
        EventBus.getDefault()
            .postSticky(VerifyTwoFactorCodeEvent().setLoginResponse(responseData))
    }
}
