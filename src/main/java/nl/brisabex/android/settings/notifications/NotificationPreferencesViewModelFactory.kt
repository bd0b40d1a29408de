/*
 * Builds NotificationPreferencesViewModel instances from one set of command objects created with
 * the factory. Every create() call on the same factory passes these same objects, so the view
 * models it builds share them. The companion creates a single factory when it initializes, and
 * get() hands out that instance.
 */
package nl.brisabex.android.settings.notifications

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.settings.notifications.command.GetBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.MergeBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.StoreBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.registration.FetchEmailNotificationRegistrationsUseCase
import nl.brisabex.android.settings.notifications.command.registration.RegisterForEmailNotificationsCommand
import nl.brisabex.android.settings.notifications.command.registration.RegisterForPushNotificationsCommand
import nl.brisabex.android.settings.notifications.command.sound.GetNotificationSoundCommand
import nl.brisabex.android.settings.notifications.command.sound.GetNotificationSoundTitleCommand
import nl.brisabex.android.settings.notifications.command.sound.StoreNotificationSoundCommand
import nl.brisabex.android.settings.notifications.util.withFcmToken

class NotificationPreferencesViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * Created once per factory and reused by every create() call. The view model maps the
     * emailNotificationPreferences LiveData that this use case holds.
     */
    private val fetchEmailNotificationRegistrationsCommand = FetchEmailNotificationRegistrationsUseCase()
    private val registerForBidsAndMessagesEmailNotificationsCommand = RegisterForEmailNotificationsCommand()
    private val registerForPushNotificationsCommand = RegisterForPushNotificationsCommand()
    private val getBooleanPreferenceValueCommand = GetBooleanPreferenceValueCommand()
    private val storeBooleanPreferenceValueCommand = StoreBooleanPreferenceValueCommand()
    private val mergeBooleanPreferenceValueCommand = MergeBooleanPreferenceValueCommand()

    /**
     * The sound commands are shared the same way. The view model reads the sound, stores it and
     * derives its title through them.
     */
    private val getNotificationSoundCommand = GetNotificationSoundCommand()
    private val storeNotificationSoundCommand = StoreNotificationSoundCommand()
    private val getNotificationSoundTitleCommand = GetNotificationSoundTitleCommand()

    /**
     * A reference to withFcmToken that matches the view model's withToken type: it takes a
     * callback that is handed a possibly-null token.
     */
    private val tokenCallback = ::withFcmToken

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments follow the constructor's order.
        // registerForBidsAndMessagesEmailNotificationsCommand fills the
        // registerForEmailNotifications slot.
        return (
            NotificationPreferencesViewModel(
                fetchEmailNotificationRegistrationsCommand,
                registerForBidsAndMessagesEmailNotificationsCommand,
                registerForPushNotificationsCommand,
                getBooleanPreferenceValueCommand,
                storeBooleanPreferenceValueCommand,
                mergeBooleanPreferenceValueCommand,
                getNotificationSoundCommand,
                storeNotificationSoundCommand,
                getNotificationSoundTitleCommand,
                tokenCallback,
            )
            ) as T
    }

    companion object {
        /**
         * Built when the companion initializes; get() returns this one factory to every caller.
         */
        private var instanceToReturn: ViewModelProvider.Factory = NotificationPreferencesViewModelFactory()

        fun get(): ViewModelProvider.Factory {
            return instanceToReturn
        }

        @VisibleForTesting
        fun setInstanceToReturn(viewModelFactory: ViewModelProvider.Factory) {
            throw UnsupportedOperationException("only for debug builds")
        }
    }
}
