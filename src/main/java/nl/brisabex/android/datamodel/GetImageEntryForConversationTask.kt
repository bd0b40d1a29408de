/*
 * Loads a conversation's shared images from the database off the main thread and publishes them as
 * a LiveData resource. Reading sharedListForConversation sets the loading state, starts the task
 * and returns the LiveData. onPostExecute then wraps the list in an ImageEntryCache and sets
 * success.
 */
package nl.brisabex.android.datamodel

import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evtetec.android.core.datamodel.SharedImage
import com.evtetec.android.core.datamodel.resource.Resource

import nl.brisabex.android.chat.ImageEntryCache

class GetImageEntryForConversationTask(val conversationId: String) :
    AsyncTask<Void?, Void?, List<SharedImage>>() {

    private val imageEntryCacheRes = MutableLiveData<Resource<ImageEntryCache>>()

    // fetch images from database
    override fun doInBackground(vararg params: Void?): List<SharedImage> {
        val dbAdapter = MpDataModel.getInstance().dbAdapter
        return dbAdapter.fetchImageEntryForConversation(conversationId)
    }

    // update cache
    override fun onPostExecute(sharedImageList: List<SharedImage>) {
        super.onPostExecute(sharedImageList)
        val imageEntryCache = ImageEntryCache()
        imageEntryCache.imageEntryCache = sharedImageList
        imageEntryCacheRes.value = Resource.success(imageEntryCache)
    }

    val sharedListForConversation: LiveData<Resource<ImageEntryCache>>
        get() {
            // Loading is set before execute, so observers see it before any result arrives.
            imageEntryCacheRes.value = Resource.loading<ImageEntryCache>()
            // An AsyncTask runs only once, so reading this property twice on one instance throws
            // IllegalStateException.
            this.execute()
            return imageEntryCacheRes
        }
}
