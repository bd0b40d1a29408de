package com.evtetec.android.core.advertising.di

import com.evtetec.android.base.settings.HzDebugSettings
import com.evtetec.android.core.advertising.config.ModuleConfig
import com.evtetec.android.core.tracking.gaid.GaidProvider
import nl.brisabex.android.location.LastKnownLocationProvider
import nl.brisabex.android.location.LocationProvider
import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.CategorySettings
import unnamed.LocationSettings

/**
 * What the ad loaders resolve: the advertising switches (adaptive banners follow their A/B test),
 * the debug settings (test-device banners), the Prebid ad units, the advertising id, and the
 * consent and location settings and the device location that decide which ads show and what they
 * are targeted on.
 */
val advertisingModule: Module = module {
    single<ModuleConfig> {
        val abbaTestController = get<AbbaTestController>()
        object : ModuleConfig() {
            override val isAdaptiveBannerEnabled: Boolean
                get() = abbaTestController.isAdaptiveBannerEnabled
        }
    }
    single { HzDebugSettings() }
    single { GaidProvider() }
    factory { AdUnitHelper(androidContext()) }
    single { CategorySettings() }
    single { LocationSettings() }
    single<LocationProvider> {
        LastKnownLocationProvider(androidContext()).apply { determineLastKnownLocation(androidContext()) }
    }
}
