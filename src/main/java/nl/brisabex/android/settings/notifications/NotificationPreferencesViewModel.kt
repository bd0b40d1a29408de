/*
 * Backs the notification settings screen. It fetches the server's email registrations, stores them
 * as the chat/bid email switch, and exposes that switch as a Resource and as a one-shot Event.
 * Local preference changes come back through NotificationPreferencesChangeListener, whose
 * callbacks merge the stored value and call the matching registration command with a token from
 * withToken. The listener is off while a fetch is loading and on again after success or error. The
 * notification sound lives in a LiveData from which the title is mapped.
 */
package nl.brisabex.android.settings.notifications

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.service.push.PushNotificationType
import nl.brisabex.android.settings.notifications.command.GetBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.MergeBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.StoreBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.registration.FetchEmailNotificationRegistrationsUseCase
import nl.brisabex.android.settings.notifications.command.registration.RegisterForEmailNotificationsCommand
import nl.brisabex.android.settings.notifications.command.registration.RegisterForPushNotificationsCommand
import nl.brisabex.android.settings.notifications.command.sound.GetNotificationSoundCommand
import nl.brisabex.android.settings.notifications.command.sound.GetNotificationSoundTitleCommand
import nl.brisabex.android.settings.notifications.command.sound.StoreNotificationSoundCommand
import nl.brisabex.android.settings.notifications.util.emailEventsAsBoolean
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class NotificationPreferencesViewModel internal constructor(
    fetchEmailNotificationRegistrationsUseCase: FetchEmailNotificationRegistrationsUseCase,
    internal val registerForEmailNotifications: RegisterForEmailNotificationsCommand,
    internal val registerForPushNotifications: RegisterForPushNotificationsCommand,
    private val getBooleanPreferenceValueCommand: GetBooleanPreferenceValueCommand,
    private val storeBooleanPreferenceValueCommand: StoreBooleanPreferenceValueCommand,
    private val mergeBooleanPreferenceValueCommand: MergeBooleanPreferenceValueCommand,
    private val getNotificationSound: GetNotificationSoundCommand,
    private val storeNotificationSound: StoreNotificationSoundCommand,
    private val getNotificationSoundTitle: GetNotificationSoundTitleCommand,
    private val withToken: ((String?) -> Unit) -> Unit,
) : ViewModel() {

    val emailNotificationPreferences: LiveData<Resource<Boolean>>
    val emailNotificationPreferencesEvent: LiveData<Event<Resource<Boolean>>>

    private val notificationCallbacks = object : NotificationPreferenceCallbacks {

        // The merge happens before the token callback is handed over, so it precedes the
        // registration call.
        override fun onEmailPreferenceUpdated(emailNotificationPreference: EmailNotificationPreference) {
            val value = getBooleanPreferenceValueCommand(emailNotificationPreference.config)
            mergeBooleanPreferenceValueCommand(emailNotificationPreference.config, value)
            withToken { registerForEmailNotifications(it) }
        }

        override fun onPushPreferenceUpdated(pushNotificationPreference: PushNotificationPreference) {
            val value = getBooleanPreferenceValueCommand(pushNotificationPreference.config)
            mergeBooleanPreferenceValueCommand(pushNotificationPreference.config, value)
            withToken { registerForPushNotifications(it) }

            // Tracking does not wait for the token and reports the value read above, once per push
            // type.
            trackPushPreferencesChange(pushNotificationPreference, value)
        }

        override fun onNotificationSoundUpdated() {
            // Uses setValue, which LiveData allows only on the main thread, so this callback must
            // be delivered there.
            notificationSound.value = getNotificationSound()
        }
    }

    private val changeListener = NotificationPreferencesChangeListener(notificationCallbacks)
    /**
     * postValue sets the first sound on the main thread later, so the value is not yet set when
     * the constructor returns.
     */
    private val notificationSound: MutableLiveData<Uri> = MutableLiveData<Uri>().apply {
        postValue(getNotificationSound())
    }

    /**
     * Recomputed on each notificationSound change, and only while the title has an active
     * observer.
     */
    val notificationSoundTitle: LiveData<String?> = notificationSound.map {
        getNotificationSoundTitle(it)
    }

    init {
        // The lambda runs only while this LiveData or the Event mapping built on it is observed,
        // so register, unregister and the store call happen per delivered status, not at
        // construction.
        emailNotificationPreferences = fetchEmailNotificationRegistrationsUseCase.emailNotificationPreferences.map { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    changeListener.unregister()
                    Resource.loading<Boolean>()
                }
                ResourceStatus.ERROR -> {
                    changeListener.register()
                    Resource.error<Boolean>(resource.message)
                }
                ResourceStatus.SUCCESS -> {
                    // Stored before register(), so when LOADING came first the write happens while
                    // the listener is still off.
                    onEmailPreferencesReceived(resource.data?.events)

                    changeListener.register()
                    // Read back from storage rather than taken from the response, so the UI shows
                    // the stored value.
                    Resource.success<Boolean>(getBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config))
                }
            }
        }

        emailNotificationPreferencesEvent = emailNotificationPreferences.map {
            Event(it)
        }

        fetchEmailNotificationRegistrationsUseCase.request()
    }

    private fun onEmailPreferencesReceived(emailPreferences: List<String>?) {

        storeBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config, emailEventsAsBoolean(emailPreferences))
    }

    private fun trackPushPreferencesChange(pushNotificationPreference: PushNotificationPreference, value: Boolean) {
        // The safe cast drops entries that are not PushNotificationType. Example: if the types are
        // BIDRCVD and MSGRCVD and value is true, two events are sent, named BIDRCVD and MSGRCVD,
        // each with "on".
        pushNotificationPreference.config.notificationTypes
            .mapNotNull { it as? PushNotificationType }
            .forEach { trackPushRegistration(value, it) }
    }

    private fun trackPushRegistration(value: Boolean, pushNotificationType: PushNotificationType) {
        MpAnalyticsTracker.trackEvent(
            GAEventCategory.PUSH_NOTIFICATIONS,
            pushNotificationType.name,
            if (value) "on" else "off",
        )
    }

    fun getNotificationSound(): Uri? {
        // The explicit invoke() targets the command property, because a plain
        // getNotificationSound() here would resolve to this function and recurse.
        return getNotificationSound.invoke()
    }

    override fun onCleared() {
        super.onCleared()

        // After this, later preference changes no longer reach this view model's callbacks.
        changeListener.unregister()
    }

    fun storeNotificationSound(notificationSound: String) {
        // The same explicit invoke() applies here. notificationSound changes only through
        // onNotificationSoundUpdated, not here.
        storeNotificationSound.invoke(notificationSound)
    }
}
