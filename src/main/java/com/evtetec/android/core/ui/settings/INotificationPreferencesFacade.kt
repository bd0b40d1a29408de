package com.evtetec.android.core.ui.settings

/**
 * The notification preferences as the core modules see them: the app's facade registers the device
 * for push notifications.
 */
interface INotificationPreferencesFacade {
    fun registerForPushNotifications()
}
