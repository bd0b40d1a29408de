/*
 * Turns the result of a body-less resend-verification-code request into a
 * ResendVerificationCodeEvent on the default EventBus, carrying the API error on failure and empty
 * on success.
 */
package nl.brisabex.android.login

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import nl.brisabex.android.event.chat.payment.kyc.ResendVerificationCodeEvent
import retrofit2.Call

class ResendVerificationCodeCallback : MpCallback<Void>() {
    override fun onError(call: Call<Void>, error: MpNetworkError) {
        // Posted sticky, so a subscriber registering later still gets the last result.
        EventBus.getDefault().postSticky(ResendVerificationCodeEvent().setNewApiError(error))
    }

    override fun onSuccess(
        call: Call<Void>,
        responseData: Void?,
        wasModified: Boolean,
        etag: String?
    ) {
        EventBus.getDefault().postSticky(ResendVerificationCodeEvent())
    }
}
