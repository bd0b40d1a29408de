/*
 * Reports the result of a resend-code request as a sticky ResendVerificationCodeEvent on the
 * default EventBus. A subscriber that registers later still receives the most recent event of that
 * type.
 */
package nl.brisabex.android.twofactor

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import nl.brisabex.android.event.chat.payment.kyc.ResendVerificationCodeEvent
import retrofit2.Call

class TwoFactorResendCodeCallback : MpCallback<Unit>() {
    override fun onError(
        call: Call<Unit>,
        error: MpNetworkError,
    ) {
        // On failure, the event carries the network error. On success, the event has no error.
        EventBus.getDefault().postSticky(ResendVerificationCodeEvent().setNewApiError(error))
    }

    override fun onSuccess(
        call: Call<Unit>,
        responseData: Unit?,
        wasModified: Boolean,
        etag: String?,
    ) {
        EventBus.getDefault().postSticky(ResendVerificationCodeEvent())
    }
}
