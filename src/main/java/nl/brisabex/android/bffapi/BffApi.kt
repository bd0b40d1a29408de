package nl.brisabex.android.bffapi

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.datamodel.newapi.EmailNotifications

/**
 * The notification registrations of the backend-for-frontend API. A null type list unregisters the
 * token.
 */
interface BffApi {
    val emailNotificationPreferences: LiveData<Resource<EmailNotifications>>

    fun registerForPushNotification(fcmToken: String, notificationTypes: ArrayList<String>?)

    fun registerForEmailNotification(fcmToken: String, notificationTypes: ArrayList<String>?)
}
