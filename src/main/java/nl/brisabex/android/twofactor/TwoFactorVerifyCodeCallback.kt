/*
 * Turns the result of the two-factor code verification call into a VerifyTwoFactorCodeEvent on the
 * default EventBus, with the network error attached on failure. The events are sticky, so
 * subscribers that register later still receive the latest one.
 */
package nl.brisabex.android.twofactor

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import nl.brisabex.android.event.chat.payment.kyc.VerifyTwoFactorCodeEvent
import retrofit2.Call

class TwoFactorVerifyCodeCallback : MpCallback<Unit>() {
    override fun onSuccess(call: Call<Unit>, responseData: Unit?, wasModified: Boolean, etag: String?) {
        EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent())
    }

    override fun onError(call: Call<Unit>, error: MpNetworkError) {
        EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent().setNewApiError(error))
    }
}
