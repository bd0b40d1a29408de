/*
 * Loads the user's email notification registrations, stores the chat-or-bid result locally and
 * republishes it as events, while reacting to local preference changes by re-registering and
 * tracking them. A change listener receives the callbacks object in init; it is unregistered while
 * a fetch is loading and registered again after it errors or succeeds. Each callback reads the
 * stored switch value, merges it, then starts email or push registration with whatever token
 * withToken supplies. The listener is unregistered when the view model is cleared.
 */
package com.evtetec.android.feature.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.pushnotification.messaging.command.RegisterForPushNotificationsCommand
import com.evtetec.android.core.pushnotification.messaging.data.PushNotificationType
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.utils.viewmodel.Event
import com.evtetec.android.feature.settings.notifications.command.GetBooleanPreferenceValueCommand
import com.evtetec.android.feature.settings.notifications.command.MergeBooleanPreferenceValueCommand
import com.evtetec.android.feature.settings.notifications.command.registration.FetchEmailNotificationRegistrationsUseCase
import com.evtetec.android.feature.settings.notifications.command.registration.RegisterForEmailNotificationsCommand
import unnamed.AnalyticsTracker
import unnamed.EmailEventsConverter
import unnamed.NotificationCallbacks
import unnamed.NotificationChangeListener
import unnamed.Resource
import unnamed.StoreBooleanPreferenceValueCommand

/**
 * Notification preferences ViewModel class.
 */
class NotificationPreferencesViewModel(
    fetchEmailNotificationRegistrationsUseCase: FetchEmailNotificationRegistrationsUseCase,
    private val registerForEmailNotifications: RegisterForEmailNotificationsCommand,
    private val registerForPushNotifications: RegisterForPushNotificationsCommand,
    private val getBooleanPreferenceValueCommand: GetBooleanPreferenceValueCommand,
    private val storeBooleanPreferenceValueCommand: StoreBooleanPreferenceValueCommand,
    private val mergeBooleanPreferenceValueCommand: MergeBooleanPreferenceValueCommand,
    private val withToken: ((String?) -> Unit) -> Unit,
    private val analyticsTracker: AnalyticsTracker,
    private var changeListener: NotificationChangeListener = NotificationChangeListener()
) : ViewModel() {

    /**
     * Wraps each mapped resource in a new Event, so observers that consume content through
     * contentIfNotHandled apply each value at most once.
     */
    val emailNotificationPreferencesEvent: LiveData<Event<Resource<Boolean>?>>
    /**
     * Null when the source event had no unhandled content; otherwise a loading, error or success
     * resource.
     */
    val emailNotificationPreferences: LiveData<Resource<Boolean>?>
    /**
     * The stored value is read and merged before registration starts, so registration follows the
     * local change.
     */
    val notificationCallbacks: NotificationCallbacks = object : NotificationCallbacks {
        override fun onEmailPreferenceUpdated(emailNotificationPreference: EmailNotificationPreference) {
            val isEnabled = getBooleanPreferenceValueCommand(emailNotificationPreference.config)
            mergeBooleanPreferenceValueCommand(emailNotificationPreference.config, isEnabled)
            // The registration runs inside the callback given to withToken, with the token it
            // passes, which may be null.
            withToken { registerForEmailNotifications(it) }
        }

        override fun onPushPreferenceUpdated(pushNotificationPreference: PushNotificationPreference) {
            val isEnabled = getBooleanPreferenceValueCommand(pushNotificationPreference.config)
            mergeBooleanPreferenceValueCommand(pushNotificationPreference.config, isEnabled)
            withToken { registerForPushNotifications(it) }
            // Tracking uses the same isEnabled value that was merged, so the analytics label
            // matches the stored state.
            trackPushPreferencesChange(pushNotificationPreference, isEnabled)
        }
    }

    init {
        // The callbacks are handed over before the fetch below, so they are in place by the time
        // the listener is first registered.
        changeListener.setNotificationPreferenceCallbacks(notificationCallbacks)

        // Transformations.map runs this block only while the result has an active observer, so
        // register and unregister happen only while the fragment observes.
        emailNotificationPreferences = Transformations.map(
            fetchEmailNotificationRegistrationsUseCase.emailNotificationPreferences
        ) { resourceEvent ->
            when (val resource = resourceEvent?.contentIfNotHandled) {
                // Already handled or absent content maps to null instead of a repeated status.
                null -> null
                else -> when (resource.status) {
                    ResourceStatus.LOADING -> {
                        changeListener.unregister()
                        Resource.loading()
                    }
                    ResourceStatus.ERROR -> {
                        changeListener.register()
                        Resource.error(resource.message)
                    }

                    ResourceStatus.SUCCESS -> {
                        // The server value is stored before register() is called, so the write
                        // happens while the listener is still unregistered from the LOADING state.
                        onEmailPreferencesReceived(resource.data?.events)
                        changeListener.register()
                        // Reads back the value just stored: events that convert to true give
                        // success(true), which checks the email switch.
                        Resource.success(
                            getBooleanPreferenceValueCommand.invoke(
                                EmailNotificationPreference.CHAT_BID.config
                            )
                        )
                    }
                }
            }
        }
        emailNotificationPreferencesEvent = Transformations.map(emailNotificationPreferences) {
            Event(
                it
            )
        }
        // The request is issued last, after both derived LiveData fields exist.
        fetchEmailNotificationRegistrationsUseCase.request()
    }

    private fun onEmailPreferencesReceived(events: List<String>?) {
        val isChatEnabled = EmailEventsConverter.emailEventsAsBoolean(events = events)
        storeBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config, isChatEnabled)
    }

    private fun trackPushPreferencesChange(pushPreference: PushNotificationPreference, enabled: Boolean) {
        // Only entries that are PushNotificationType are tracked; a config with two such types
        // sends two events.
        pushPreference.config.notificationTypes.filterIsInstance<PushNotificationType>().forEach { notificationType ->
            trackPushRegistration(enabled, notificationType)
        }
    }

    private fun trackPushRegistration(enabled: Boolean, notificationType: PushNotificationType) {
        // Each event uses the type's enum name as the action and "on" or "off" as the label.
        analyticsTracker.sendEvent(GAEventCategory.PUSH_NOTIFICATIONS, notificationType.name, if (enabled) "on" else "off")
    }

    override fun onCleared() {
        super.onCleared()

        // Stops change callbacks from reaching this view model after it has been cleared.
        changeListener.unregister()
    }
}
