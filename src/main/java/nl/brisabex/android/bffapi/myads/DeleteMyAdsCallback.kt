/*
 * Turns the reply to an ad-deletion request into a sticky MyAdsDeletedEvent on the default
 * EventBus. The event carries either the network error or the ids that were deleted.
 */
package nl.brisabex.android.bffapi.myads

import de.greenrobot.event.EventBus

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.networking.capi.DeleteReply
import nl.brisabex.android.event.MyAdsDeletedEvent

import retrofit2.Call

class DeleteMyAdsCallback(private val itemIds: List<String>) : MpCallback<DeleteReply>(){

    override fun onError(call: Call<DeleteReply>, error: MpNetworkError) {
        EventBus.getDefault().postSticky(MyAdsDeletedEvent().setError(error))
    }

    constructor(itemId: String) : this(listOf(itemId))

    override fun onSuccess(call: Call<DeleteReply>, responseData: DeleteReply?, wasModified: Boolean, etag: String?) {
        // Reports the ids given at construction, copied into a new ArrayList; the reply body is
        // not read.
        EventBus.getDefault().postSticky(MyAdsDeletedEvent().setDeletedAdIds(ArrayList(itemIds)))
    }

}
