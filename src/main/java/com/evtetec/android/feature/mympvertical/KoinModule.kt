/*
 * Koin wiring for the My MP vertical feature: a view model, its repository and a service, all
 * resolved from shared app dependencies. The tracker wrapper and the mapper are built inline
 * rather than resolved from Koin, so each view model instance gets its own.
 */
package com.evtetec.android.feature.mympvertical

import com.evtetec.android.base.StringProvider
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.networking.IUserRepo as UserRepository
import nl.brisabex.android.features.placing.mymp.config.ModuleConfig as FeatureFlags
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker as Tracker
import nl.brisabex.android.config.AppConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * With createdAtStart set to false, nothing here is built eagerly when Koin starts. Each
 * definition is created only on first request.
 */
val myMpVerticalFeatureModule = module(createdAtStart = false) {
    viewModel {
        MyMpVerticalViewModel(
            repository = get<MyMpVerticalRepository>(),
            userSettings = get<HzUserSettings>(),
            userRepository = get<UserRepository>(),
            tracker = MyMpVerticalTracker(
                tracker = get<Tracker>(),
            ),
            featureFlags = get<FeatureFlags>(),
            mapper = MyMpVerticalMapper(
                userRepository = get<UserRepository>(),
            ),
        )
    }
    // Declared as a factory, so each get returns a new repository instance.
    factory { MyMpVerticalRepository(get<StringProvider>()) }
    // Declared as a single, so one service instance is shared by every consumer of
    // MyMpVerticalService.
    single<MyMpVerticalService> {
        MyMpVerticalServiceImpl(
            userRepository = get<UserRepository>(),
            appConfig = get<AppConfig>(),
        )
    }
}
