/*
 * Builds NotificationPreferencesViewModel instances, handing each one the same command objects,
 * FCM token callback and analytics tracker that the factory holds. Callers reach a factory through
 * the companion's get. It returns a shared default instance unless setInstanceToReturn has
 * replaced it, and that setter throws in release builds. Koin-injected fields are lazy delegates,
 * resolved on first read. The preference commands are built when the factory is constructed.
 * create does not look at modelClass and always returns the notification view model, cast to T.
 */
package com.evtetec.android.feature.settings.notifications

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.pushnotification.messaging.command.RegisterForPushNotificationsCommand
import com.evtetec.android.feature.settings.notifications.command.GetBooleanPreferenceValueCommand
import com.evtetec.android.feature.settings.notifications.command.MergeBooleanPreferenceValueCommand
import com.evtetec.android.feature.settings.notifications.command.registration.FetchEmailNotificationRegistrationsUseCase
import com.evtetec.android.feature.settings.notifications.command.registration.RegisterForEmailNotificationsCommand
import org.koin.java.KoinJavaComponent.inject
import unnamed.AnalyticsTracker
import unnamed.StoreBooleanPreferenceValueCommand
import unnamed.withFcmToken

/**
 * Creates the NotificationPreferencesViewModels.
 */
class NotificationPreferencesViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    companion object {
        /**
         * Created once, when the companion initializes, and returned by every get call until
         * setInstanceToReturn replaces it.
         */
        private var instanceToReturn: ViewModelProvider.Factory = NotificationPreferencesViewModelFactory()

        /**
         * Gets an instance of the [NotificationPreferencesViewModelFactory]
         */
        fun get(): ViewModelProvider.Factory {
            return instanceToReturn
        }

        @VisibleForTesting
        fun setInstanceToReturn(viewModelFactory: ViewModelProvider.Factory) {
            // Release builds reject the swap, so only debug builds can replace the shared factory.
            if (BaseApplication.isRelease()) {
                throw UnsupportedOperationException("only for debug builds")
            }

            instanceToReturn = viewModelFactory
        }
    }

    /**
     * Koin's inject returns a lazy delegate, so this dependency and the other injected ones are
     * resolved the first time create reads them, not when the factory is built.
     */
    private val fetchEmailNotificationRegistrationsCommand: FetchEmailNotificationRegistrationsUseCase by inject(FetchEmailNotificationRegistrationsUseCase::class.java)
    private val registerForBidsAndMessagesEmailNotificationsCommand: RegisterForEmailNotificationsCommand by inject(RegisterForEmailNotificationsCommand::class.java)
    private val registerForPushNotificationsCommand: RegisterForPushNotificationsCommand by inject(RegisterForPushNotificationsCommand::class.java)
    /**
     * Built with its default arguments, so it reads from the notification SharedPreferences
     * through the standard key resolver.
     */
    private val getBooleanPreferenceValueCommand = GetBooleanPreferenceValueCommand()
    private val storeBooleanPreferenceValueCommand = StoreBooleanPreferenceValueCommand()
    private val mergeBooleanPreferenceValueCommand = MergeBooleanPreferenceValueCommand()
    /**
     * A function reference to withFcmToken, handed to the view model so it can obtain the FCM
     * token through this callback.
     */
    private val tokenCallback = ::withFcmToken
    private val analyticsTracker: AnalyticsTracker by inject(AnalyticsTracker::class.java)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every view model made here shares the factory's command instances. The cast is
        // unchecked, so it does not fail inside create whatever T is.
        return NotificationPreferencesViewModel(
            fetchEmailNotificationRegistrationsCommand,
            registerForBidsAndMessagesEmailNotificationsCommand,
            registerForPushNotificationsCommand,
            getBooleanPreferenceValueCommand,
            storeBooleanPreferenceValueCommand,
            mergeBooleanPreferenceValueCommand,
            tokenCallback,
            analyticsTracker
        ) as T
    }
}
