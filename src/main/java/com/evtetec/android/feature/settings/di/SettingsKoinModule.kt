/*
 * Registers the settings feature's dependencies in one Koin module: notification preferences and
 * push or email registration, the notifications API, phone-number and language helpers, and the
 * payment settings screen. Definitions made with single share one instance, while factory ones
 * build a new object on each lookup.
 */
package com.evtetec.android.feature.settings.di

import com.evtetec.android.core.utils.availability.PerformActionWithOutageUseCase
import com.evtetec.android.feature.settings.Fetch2FAConfirmedPhoneNumberUseCase
import com.evtetec.android.feature.settings.notifications.NotificationPreferencesFacade
import com.evtetec.android.feature.settings.notifications.UnregisterForPushNotificationsUtilImpl
import com.evtetec.android.feature.settings.notifications.command.registration.FetchEmailNotificationRegistrationsUseCase
import com.evtetec.android.feature.settings.notifications.command.registration.RegisterForEmailNotificationsCommand
import nl.brisabex.android.settings.GetP2PPaymentsComponentAvailabilityInfoUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.AboutScreenAnimationProvider
import unnamed.LanguageChangeResettable
import unnamed.LanguageChangeResettableImpl
import unnamed.NotificationPreferences
import unnamed.NotificationsApi
import unnamed.NotificationsUseCase
import unnamed.PaymentAvailabilityInfo
import unnamed.PaymentSettingsViewModel
import unnamed.ServiceFactory
import unnamed.UnregisterForPushNotificationsUtil

val settingsKoinModule = module {
    // The facade is referenced without a constructor call, so this single hands out that one
    // existing object as NotificationPreferences.
    single { NotificationPreferencesFacade } bind NotificationPreferences::class
    singleOf(
        ::UnregisterForPushNotificationsUtilImpl,
    ) bind UnregisterForPushNotificationsUtil::class

    // The API comes from whatever ServiceFactory is registered elsewhere, built once for the app.
    single<NotificationsApi> { get<ServiceFactory>().create(NotificationsApi::class.java) }

    factoryOf(::NotificationsUseCase)
    singleOf(::Fetch2FAConfirmedPhoneNumberUseCase)
    singleOf(::FetchEmailNotificationRegistrationsUseCase)
    single { RegisterForEmailNotificationsCommand(get(), get()) }

    singleOf(::AboutScreenAnimationProvider)

    single<LanguageChangeResettable> { LanguageChangeResettableImpl(get(), get()) }

    factory<PaymentAvailabilityInfo>(named("p2pPaymentAvailabilityInfoUseCase")) { GetP2PPaymentsComponentAvailabilityInfoUseCase(get()) }
    // Koin keys definitions by type plus qualifier, so sharing a name with the
    // PaymentAvailabilityInfo factory above causes no clash.
    factory(named("p2pPaymentAvailabilityInfoUseCase")) { PerformActionWithOutageUseCase<Unit>(get(qualifier = named("p2pPaymentAvailabilityInfoUseCase"))) }

    // Both qualified lookups below use the same name, so the constructor's parameter types decide
    // which of the two named factories each one gets.
    factory {
        PaymentSettingsViewModel(
            get(),
            get(qualifier = named("p2pPaymentAvailabilityInfoUseCase")),
            get(qualifier = named("p2pPaymentAvailabilityInfoUseCase")),
            get(),
        )
    }
}
