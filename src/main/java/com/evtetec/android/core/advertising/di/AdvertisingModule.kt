package com.evtetec.android.core.advertising.di

import com.evtetec.android.base.settings.HzDebugSettings
import com.evtetec.android.core.advertising.config.ModuleConfig
import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What the ad loaders resolve: the advertising switches (adaptive banners follow their A/B test),
 * the debug settings (test-device banners) and the Prebid ad units.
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
    factory { AdUnitHelper(androidContext()) }
}
