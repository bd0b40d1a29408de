/*
 * Registers the push notification stack with Koin so that consumers obtain each piece through
 * dependency injection instead of building it by hand. Almost every entry is a factory, so each
 * request builds a new instance, and each get() inside a lambda is resolved again at that moment.
 * Helpers such as intent, builder, image, analytics and wearable components are wired into the
 * larger validator, debug manager and PushNotificationManager. Only the notification preferences
 * facade is a single, shared for the lifetime of the Koin context.
 */
package nl.brisabex.android.firebase.messaging.di

import androidx.core.app.NotificationManagerCompat
import com.evtetec.android.core.ui.activity.PushNotificationCloser
import com.evtetec.android.core.ui.settings.INotificationPreferencesFacade
import nl.brisabex.android.firebase.messaging.NotificationDataConverter
import nl.brisabex.android.firebase.messaging.PushNotificationManager
import nl.brisabex.android.firebase.messaging.analytics.PushNotificationAnalytics
import nl.brisabex.android.firebase.messaging.analytics.PushNotificationAnalyticsHelper
import nl.brisabex.android.firebase.messaging.config.PushNotificationConfig
import nl.brisabex.android.firebase.messaging.debug.PushNotificationDebugConfig
import nl.brisabex.android.firebase.messaging.debug.PushNotificationDebugManager
import nl.brisabex.android.firebase.messaging.helper.FirebaseMessagingErrorLogger
import nl.brisabex.android.firebase.messaging.helper.FirebaseMessagingToken
import nl.brisabex.android.firebase.messaging.helper.ImageLoader
import nl.brisabex.android.firebase.messaging.helper.PushNotificationActionFactory
import nl.brisabex.android.firebase.messaging.helper.PushNotificationBuilderFactory
import nl.brisabex.android.firebase.messaging.helper.PushNotificationImageProcessor
import nl.brisabex.android.firebase.messaging.helper.PushNotificationImageProcessorUtils
import nl.brisabex.android.firebase.messaging.helper.PushNotificationIntentCreator
import nl.brisabex.android.firebase.messaging.helper.PushNotificationIntentFactory
import nl.brisabex.android.firebase.messaging.helper.PushNotificationValidator
import nl.brisabex.android.firebase.messaging.wearable.PushNotificationActionBuilder
import nl.brisabex.android.firebase.messaging.wearable.PushNotificationRemoteInputBuilder
import nl.brisabex.android.firebase.messaging.wearable.PushNotificationWearableManager
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade
import nl.brisabex.android.settings.notifications.command.registration.RegisterForPushNotificationsCommand
import org.koin.dsl.bind
import org.koin.dsl.module

val pushNotificationModule = module {
    // NotificationManagerCompat.from needs a Context, so get() here must find a Context definition
    // when this is resolved, or Koin throws at that point rather than at startup.
    factory { NotificationManagerCompat.from(get()) }
    factory { NotificationDataConverter() }
    factory { RegisterForPushNotificationsCommand() }
    factory { PushNotificationIntentFactory(get()) }
    factory { PushNotificationIntentCreator(get()) }
    factory { PushNotificationBuilderFactory(get()) }
    factory { PushNotificationActionFactory(get()) }
    factory { PushNotificationRemoteInputBuilder(get()) }
    // Each get() is matched to the constructor parameter's type at that position, so declaration
    // order inside this module does not matter, only that every needed type is defined somewhere.
    factory { PushNotificationActionBuilder(get(), get(), get()) }
    factory { PushNotificationWearableManager(get(), get(), get()) }
    factory { PushNotificationImageProcessorUtils(get()) }
    factory { ImageLoader(get()) }
    factory { PushNotificationImageProcessor(get(), get()) }
    factory { PushNotificationAnalyticsHelper() }
    factory { PushNotificationAnalytics(get(), get()) }
    factory { FirebaseMessagingToken() }
    factory { FirebaseMessagingErrorLogger() }
    factory { PushNotificationValidator(get(), get(), get(), get()) }
    factory { PushNotificationDebugConfig() }
    factory { PushNotificationDebugManager(get(), get(), get()) }
    factory { PushNotificationConfig() }
    // The bind adds PushNotificationCloser as a second lookup type, so requesting a
    // PushNotificationCloser also yields a freshly built PushNotificationManager with all eight
    // dependencies resolved anew.
    factory { PushNotificationManager(get(), get(), get(), get(), get(), get(), get(), get()) } bind PushNotificationCloser::class
    // The facade is referenced without a constructor call, so that existing instance is handed out
    // each time, and bind lets callers request it by its interface.
    single { NotificationPreferencesFacade } bind INotificationPreferencesFacade::class
}
