/*
 * Posts the outcome of a one-click opt-in request as a sticky OneClickOptInResultEvent on the
 * default EventBus, so subscribers registering later still receive it.
 */
package nl.brisabex.android.bffapi.userprofile.callbacks

import com.evtetec.android.core.eventbus.OneClickOptInResultEvent
import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import retrofit2.Call

class OneClickOptInCallback : MpCallback<Unit>() {

    override fun onError(call: Call<Unit>, error: MpNetworkError) {
        EventBus.getDefault().postSticky(OneClickOptInResultEvent().setError(error))
    }

    override fun onSuccess(call: Call<Unit>, responseData: Unit?, wasModified: Boolean, etag: String?) {
        // Success is marked only by posting the event without calling setError.
        EventBus.getDefault().postSticky(OneClickOptInResultEvent())
    }
}
