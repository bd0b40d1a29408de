/*
 * Exposes email notification preferences from the BFF API as LiveData driven by request events:
 * request posts an Event, and switchMap turns each unhandled event into the API's LiveData.
 */
package nl.brisabex.android.settings.notifications.command.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.viewmodel.Event
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.bffapi.BffApi
import nl.brisabex.android.datamodel.newapi.EmailNotifications

/**
 * Use case for exposing the via the BFF api fetched email notification preferences.
 */
internal class FetchEmailNotificationRegistrationsUseCase(
    private val api: BffApi = ApiProvider.getInstance().mergedApi
) {
    private val requests = MutableLiveData<Event<Unit>>()

    val emailNotificationPreferences: LiveData<Resource<EmailNotifications>> = requests.switchMap {
        // An event whose content was already taken yields an absent LiveData instead of a new API
        // source.
        if (it.getContentIfNotHandled() != null) {
            api.emailNotificationPreferences
        } else {
            AbsentLiveData.create()
        }
    }

    fun request() {
        // postValue lets request be called from any thread.
        requests.postValue(Event(Unit))
    }
}
