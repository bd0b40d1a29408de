package com.evtetec.android.di

import androidx.appcompat.app.a
import com.evtetec.android.core.base.settings.DebugSettings
import com.evtetec.android.core.ui.scaffold.drawer.NavigationDrawer
import org.koin.android.ext.koin.androidApplication
import unnamed.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.AppBarController
import unnamed.AppBarHelper
import unnamed.AppBarProvider
import unnamed.BaseActivity
import unnamed.FeaturesTracker
import unnamed.HzSettingsHolder
import unnamed.HzSettingsInjector
import unnamed.NavigationDrawerFactory
import unnamed.PaymentSettingsHolder
import unnamed.SearchMenuController
import unnamed.SearchMenuProvider
import unnamed.TrackersHolder

/**
 * Main modules for Koin
 */

val trackersModule: Module = module {
    single<FeaturesTracker> {
        featuresTracker(get(), get())
    }
    single {
        TrackersHolder(androidApplication(), get<DebugSettings>())
    }
}

val uiModule: Module = module {
    // Both drawer dependencies are supplied as definition parameters by the caller
    factory<NavigationDrawerFactory> { (activity: BaseActivity, appCompatComponent: a) ->
        NavigationDrawer(activity, appCompatComponent)
    }
    // factory, not single: every request gets a new SearchMenuController.
    factory<SearchMenuProvider> { SearchMenuController() }
    single<HzSettingsHolder> {
        HzSettingsInjector(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // The same PaymentSettingsHolder singleton is also returned for AppBarController requests, so
    // both types share one instance.
    single { PaymentSettingsHolder(get(), get(), get()) } bind AppBarController::class
    // AppBarProvider requests receive this same AppBarHelper singleton.
    single { AppBarHelper() } bind AppBarProvider::class
}
