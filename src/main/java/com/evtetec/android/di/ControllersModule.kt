/*
 * Adds six singleton definitions to the Koin module passed in, so each type gets one shared
 * instance. Five are built with no arguments; only the settings controller draws on other
 * definitions.
 */
package com.evtetec.android.di

import com.evtetec.android.core.base.settings.HzUserSettings
import org.koin.core.module.Module
import unnamed.BidsDataStore
import unnamed.ConversationController
import unnamed.ConversationDependency
import unnamed.MyAdsState
import unnamed.SavedSellersController
import unnamed.SettingsController
import unnamed.TrackingService

/** Registers the controller singletons in the root scope. */
object ControllersModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<MyAdsState> { MyAdsState() }
        module.single<ConversationController> { ConversationController() }
        module.single<BidsDataStore> { BidsDataStore() }
        module.single<SavedSellersController> { SavedSellersController() }

        module.single { ConversationDependency() }
        // Both dependencies are resolved from the container when this singleton is first built,
        // and Koin throws at that point if either has no definition.
        module.single { SettingsController(get<TrackingService>(), get<HzUserSettings>()) }
    }
}
