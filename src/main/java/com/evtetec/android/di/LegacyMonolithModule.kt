/*
 * Builds the root dependency graph by applying definition objects to a Koin Module. Singles give
 * one shared instance per container, created when first requested, while factories build a new
 * instance on each lookup. A bind adds a second type under which the same definition resolves, so
 * lookups by either type reach the same singleton. Each definition is a function object of scope
 * and parameters, in the shape LoginDefinition shows.
 */
package com.evtetec.android.di

import com.evtetec.android.core.datamodel.PartialAd
import com.evtetec.android.feature.redirect.InternalRedirectUtilImpl
import nl.brisabex.android.activity.vip.CTAClickoutFab
import nl.brisabex.android.config.AppConfig
import nl.brisabex.android.features.feeds.FeedbackNotificationsConfig
import nl.brisabex.android.features.homepage.config.HomepageConfig
import nl.brisabex.android.service.ControllerContainer
import org.koin.core.module.Module
import org.koin.dsl.bind
import unnamed.AdComparisonFragmentFactory
import unnamed.AutomotiveCustomDimensions
import unnamed.CategoriesLoader
import unnamed.CategoryCustomDimensions
import unnamed.RedirectUtil
import unnamed.SettingsController
import unnamed.VipFragmentFactory
import unnamed.AdDetailsLoader
import unnamed.AdDetailsLoaderImpl
import unnamed.AdPlacementHelper
import unnamed.BrowserLauncher
import unnamed.CategoriesRepository
import unnamed.ConfigStore
import unnamed.FeatureFlags
import unnamed.NavigationController
import unnamed.PushTokenStore
import unnamed.SessionStore
import unnamed.SettingsStore
import unnamed.TrackingHelper
import unnamed.TrackingService
import unnamed.UserPreferences

// Registers the legacy app-wide singletons and factories in the root scope.
object LegacyMonolithModule : Module.() -> Unit {
    /**
     * Runs with the Module as receiver. Lookups are resolved lazily, so the order of the
     * registrations below does not set the order in which instances are created.
     */
    override fun invoke(module: Module) {

        module.single<ConfigStore>(definition = ConfigStoreDefinition)

        // The same SessionStore instance also answers requests for PartialAd.Provider.
        module.single<SessionStore>(definition = SessionStoreDefinition) bind PartialAd.Provider::class

        // Registered under the concrete class, so callers asking for AdDetailsLoader receive this
        // same instance.
        module.single<AdDetailsLoaderImpl>(definition = AdDetailsLoaderImplDefinition)  bind AdDetailsLoader::class

        module.single<CategoriesLoader>(definition = CategoriesLoaderDefinition) bind CategoriesRepository::class

        module.single<NavigationController>(definition = NavigationControllerDefinition)

        module.single<CategoryCustomDimensions>(definition = CategoryCustomDimensionsDefinition)

        module.single<AutomotiveCustomDimensions>(definition = AutomotiveCustomDimensionsDefinition)

        // As a factory, each injection gets a fresh FeatureFlags, so nothing held in it is shared
        // between callers.
        module.factory<FeatureFlags>(definition = FeatureFlagsDefinition)

        module.factory<UserPreferences>(definition = UserPreferencesDefinition)

        module.factory<CTAClickoutFab>(definition = CTAClickoutFabDefinition)

        module.single<AppConfig>(definition = AppConfigDefinition)

        module.single<HomepageConfig>(definition = HomepageConfigDefinition)

        module.single<TrackingHelper>(definition = TrackingHelperDefinition)

        module.single<TrackingService>(definition = TrackingServiceDefinition)

        module.single<AdPlacementHelper>(definition = AdPlacementHelperDefinition)

        // Also a factory, so each VipFragmentFactory lookup builds a new
        // AdComparisonFragmentFactory.
        module.factory<AdComparisonFragmentFactory>(definition = AdComparisonFragmentFactoryDefinition) bind VipFragmentFactory::class

        module.single<BrowserLauncher>(definition = BrowserLauncherDefinition)

        module.single<ControllerContainer>(definition = ControllerContainerDefinition)

        module.single<InternalRedirectUtilImpl>(definition = InternalRedirectUtilImplDefinition) bind RedirectUtil::class

        module.single<FeedbackNotificationsConfig>(definition = FeedbackNotificationsConfigDefinition)

        module.single<PushTokenStore>(definition = PushTokenStoreDefinition)

        // SettingsController lookups return this same SettingsStore singleton.
        module.single<SettingsStore>(definition = SettingsStoreDefinition) bind SettingsController::class

    }
}
