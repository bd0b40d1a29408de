/*
 * Loads the supported dial codes on demand. Each call to requestDialCodes posts an Event, and
 * switchMap turns each event into a fresh subscription to the API's dial-code LiveData. Error
 * results are wrapped as consumable, while loading and success results are wrapped as
 * non-consumable.
 */
package nl.brisabex.android.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.twofactor.DialCodesResponse
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.core.utils.viewmodel.ObservableValue
import nl.brisabex.android.bffapi.identity.IdentityBffApi
import nl.brisabex.android.bffapi.identity.IdentityBffApiImpl

class DialCodeUseCase(
    private val bffApi: IdentityBffApi = IdentityBffApiImpl(),
) {
    private val requests = MutableLiveData<Event<Unit>>()

    val dialCodes: LiveData<ObservableValue<Resource<DialCodesResponse>>> = requests.switchMap {
        // When the event gives back no content, AbsentLiveData is used instead, so that event
        // starts no API request.
        it.getContentIfNotHandled()?.let {
            bffApi.supportedDialCodes.map { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> ObservableValue.nonConsumable(resource)
                    ResourceStatus.SUCCESS -> ObservableValue.nonConsumable(resource)
                    ResourceStatus.ERROR -> ObservableValue.consumable(resource)
                }
            }
        } ?: AbsentLiveData.create()
    }

    /**
     * postValue can be called from any thread, but it hands the value to the main thread later.
     * Several calls made before that hand-off collapse into a single event, so only one request is
     * made.
     */
    fun requestDialCodes() {
        requests.postValue(Event(Unit))
    }
}
