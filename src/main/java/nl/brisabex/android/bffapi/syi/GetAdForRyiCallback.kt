package nl.brisabex.android.bffapi.syi

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.networking.NetworkErrorsUtils
import de.greenrobot.event.EventBus
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.event.MpAdReceivedEvent
import retrofit2.Call

/**
 * Callback called when an ad has been retrieved.
 * On success, a sticky [MpAdReceivedEvent] containing the ad is sent, otherwise an
 * [MpAdReceivedEvent] containing an error message is sent.
 */
class GetAdForRyiCallback(private val urn: String) : MpCallback<CapiAd>() {
    override fun onSuccess(call: Call<CapiAd>, responseData: CapiAd?, wasModified: Boolean, etag: String?) {
        val mpAdReceivedEvent = MpAdReceivedEvent().setMpAd(responseData).setUrn(urn)
        // Posted sticky, so a subscriber that registers after the response still gets the ad. The
        // responseData may be null and is passed on as is.
        EventBus.getDefault().postSticky(mpAdReceivedEvent)
    }

    override fun onError(call: Call<CapiAd>, error: MpNetworkError) {
        val mpAdReceivedEvent = MpAdReceivedEvent()
            .setUrn(urn)
            .setError(NetworkErrorsUtils.getError(error).message)
        // Not sticky, unlike success, so only subscribers registered at this moment see the error.
        EventBus.getDefault().post(mpAdReceivedEvent)
    }
}
