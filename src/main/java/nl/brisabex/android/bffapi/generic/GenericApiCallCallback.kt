/*
 * Turns the result of a generic API call into a GenericApiCallResultEvent posted sticky on the
 * default EventBus, carrying either the network error or the reply message.
 */
package nl.brisabex.android.bffapi.generic

import nl.brisabex.android.bffapi.generic.GenericApiCallResultEvent
import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.networking.capi.PostReply
import de.greenrobot.event.EventBus
import retrofit2.Call

class GenericApiCallCallback : MpCallback<PostReply>() {

    override fun onError(call: Call<PostReply>, error: MpNetworkError) {
        EventBus.getDefault().postSticky(GenericApiCallResultEvent().setError(error))
    }

    override fun onSuccess(call: Call<PostReply>, responseData: PostReply?, wasModified: Boolean, etag: String?) {
        // The message is null when the reply body is null, and the sticky event still reaches
        // subscribers that register later.
        EventBus.getDefault().postSticky(GenericApiCallResultEvent().setMessage(responseData?.message))
    }
}
