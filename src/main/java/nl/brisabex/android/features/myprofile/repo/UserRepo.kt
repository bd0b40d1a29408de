/*
 * Keeps the logged-in user in a LiveData and turns MergedApi's fire-and-forget calls into one
 * result per call. Each call queues its result holder before calling MergedApi. The matching
 * EventBus event then polls the oldest holder of its kind and answers it. A successful name, phone
 * or postcode update is answered only after a later UserInfoReceivedEvent, so its result carries
 * the reloaded user. The repo registers itself on the default EventBus when it is built.
 */
package nl.brisabex.android.features.myprofile.repo

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.ApiUserInfo
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.eventbus.UserInfoReceivedEvent
import com.evtetec.android.core.eventbus.UserInfoUpdatedReceivedEvent
import com.evtetec.android.networking.IUserRepo
import de.greenrobot.event.EventBus
import java.util.ArrayDeque
import kotlinx.coroutines.CompletableDeferred
import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.UserInfo
import nl.brisabex.android.event.ProfilePictureChangedEvent
import nl.brisabex.android.event.ProfilePictureDeletedEvent

/**
 * The logged-in user's details for the my-profile screen, changed through [MergedApi]: each change
 * is answered by the event MergedApi posts for it, after which MergedApi loads the user again.
 */
class UserRepo(private val userApi: MergedApi, currentUser: UserInfo?) : IUserRepo {

    /**
     * The LiveData starts empty when there is no current user, so observers get nothing until a
     * user is set or loaded.
     */
    private val mutableUserInfo = MutableLiveData<UserInfo>().apply { currentUser?.let { value = it } }
    override val userInfo: LiveData<UserInfo> = mutableUserInfo

    // MergedApi runs its calls one after the other, so the answers come in the order of the calls.
    private val pendingUpdates = ArrayDeque<MutableLiveData<Resource<UserInfo>>>()
    private val pendingDeletes = ArrayDeque<MutableLiveData<Resource<Void>>>()
    private val pendingImages = ArrayDeque<CompletableDeferred<Resource<MpPicture>>>()
    // Updates that succeeded and are answered once the user has been loaded again; main thread only.
    private val awaitingReload = ArrayDeque<MutableLiveData<Resource<UserInfo>>>()

    init {
        EventBus.getDefault().register(this)
    }

    override fun refreshUserInfo() {
        userApi.getCurrentUserInfoInBackground()
    }

    override fun updateUserInfo(info: UserInfo) {
        // postValue lets callers off the main thread set the user. The value is applied later on
        // the main thread.
        mutableUserInfo.postValue(info)
    }

    override fun updateUserName(newName: String): LiveData<Resource<UserInfo>> =
        updateUser(ApiUserInfo(name = newName))

    override fun updatePhonenumber(phoneNumber: String): LiveData<Resource<UserInfo>> =
        updateUser(ApiUserInfo(phoneNumber = phoneNumber))

    override fun updatePostcode(postcode: String): LiveData<Resource<UserInfo>> =
        updateUser(ApiUserInfo(postcode = postcode))

    override fun updateUser(apiUserInfo: ApiUserInfo): LiveData<Resource<UserInfo>> {
        val result = MutableLiveData(Resource.loading<UserInfo>())
        // Only the name, phone number and postcode are carried over into the request.
        val update = nl.brisabex.android.datamodel.ApiUserInfo().apply {
            name = apiUserInfo.name
            phoneNumber = apiUserInfo.phoneNumber
            postcode = apiUserInfo.postcode
        }
        // The holder is queued before the call, so an answer that arrives quickly still finds it.
        synchronized(this) { pendingUpdates.add(result) }
        userApi.updateUserInfo(update)
        return result
    }

    override suspend fun updateProfileImage(outputPath: String): Resource<MpPicture>? {
        val answer = CompletableDeferred<Resource<MpPicture>>()
        // outputPath is the bare name of a file in the app's own files, as CameraUtils writes it.
        val image = Base64.encodeToString(MpApplication.getAppContext().getFileStreamPath(outputPath).readBytes(), Base64.NO_WRAP)
        synchronized(this) { pendingImages.add(answer) }
        userApi.updateProfileImage(image)
        // This suspends until ProfilePictureChangedEvent answers. A success carries no picture.
        return answer.await()
    }

    override fun removeProfilePhoto(): LiveData<Resource<Void>> {
        val result = MutableLiveData(Resource.loading<Void>())
        synchronized(this) { pendingDeletes.add(result) }
        userApi.deleteProfileImage()
        return result
    }

    fun onEventMainThread(event: UserInfoUpdatedReceivedEvent) {
        // An event that arrives with nothing queued is ignored.
        val result = synchronized(this) { pendingUpdates.poll() } ?: return
        if (event.hasError()) result.value = Resource.error(event.errorMessage) else awaitingReload.add(result)
    }

    fun onEventMainThread(event: ProfilePictureDeletedEvent) {
        val result = synchronized(this) { pendingDeletes.poll() } ?: return
        result.value = if (event.hasError()) Resource.error(event.errorMessage) else Resource.success(null)
    }

    fun onEventMainThread(event: ProfilePictureChangedEvent) {
        val answer = synchronized(this) { pendingImages.poll() } ?: return
        answer.complete(if (event.hasError()) Resource.error(event.errorMessage) else Resource.success(null))
    }

    fun onEventMainThread(event: UserInfoReceivedEvent) {
        MpDataModel.getInstance().currentUser?.let { mutableUserInfo.value = it }
        // Every waiting update gets the same reloaded user. For example, two name changes answered
        // before one reload both receive it.
        while (awaitingReload.isNotEmpty()) awaitingReload.poll().value = Resource.success(userInfo.value)
    }
}
