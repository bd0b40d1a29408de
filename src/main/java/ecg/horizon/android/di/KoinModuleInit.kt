/*
 * Registers the app's shared objects into the Koin module it is invoked with. Definitions with
 * `single` are created once per container, on first request. Definitions with `factory` are built
 * again on every request. Many constructors take `get()`, which Koin resolves by the expected
 * parameter type, so each such type needs a definition in the loaded modules before that object is
 * first requested. Some objects read static state from `MpSettings`, `BffApiServiceBuilder` or
 * `CurrentApiConfig` when they are created, so what they hold depends on when they are first
 * requested.
 */
package ecg.horizon.android.di

import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.navigation.DynamicFeatures
import com.evtetec.android.core.utils.DateProvider
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.app.AppVersionProviderImpl
import com.evtetec.android.core.config.LabsRemoteFlagsProvider
import com.evtetec.android.core.config.RemoteFlagsProvider
import com.evtetec.android.core.config.RemoteValuesProvider
import com.evtetec.android.core.config.TenantInfoProvider
import com.evtetec.android.core.base.featureconfig.TenantInfoProviderImpl
import com.evtetec.android.core.datamodel.app.AppVersionProvider
import com.evtetec.android.core.navigation.config.ModuleConfig as NavigationModuleConfig
import com.evtetec.android.core.navigation.feature.dynamic.DynamicFeatureModuleNavigation
import com.evtetec.android.core.networking.CurrentApiConfig
import com.evtetec.android.core.networking.MpApiConfig
import com.evtetec.android.core.networking.config.ObmelinConfig
import com.evtetec.android.core.ui.appreview.AppReviewActions
import com.evtetec.android.core.labs.AbbaTestController as CoreAbbaTestController
import com.evtetec.android.core.labs.LabsController
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker as CoreAnalyticsTracker
import com.evtetec.android.core.tracking.crash.CrashAnalytics as CoreCrashAnalytics
import com.evtetec.android.core.ui.appreview.AppReviewController
import com.evtetec.android.core.ui.appreview.AppReviewInfo
import com.evtetec.android.core.ui.appreview.HzAppReviewSettings
import com.evtetec.android.di.AutomotiveCustomDimensionsDefinition
import com.evtetec.android.di.CategoryCustomDimensionsDefinition
import com.evtetec.android.di.PersistenceStoreDefinition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.brisabex.android.datamodel.abbatesting.LabsConfig
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.HzCrashAnalytics
import org.koin.dsl.binds
import unnamed.AutomotiveCustomDimensions
import unnamed.Badger
import unnamed.CategoryCustomDimensions
import unnamed.BidDateFormatter
import unnamed.LoginOptionsDialogFactory
import unnamed.LoginOptionsDialogFactoryImpl
import unnamed.LuckyNumberProvider
import com.evtetec.android.core.base.settings.UserCarVipViewsStore
import com.evtetec.android.core.base.settings.UserCarVipViewsStoreImpl
import nl.brisabex.android.bffapi.BffApiServiceBuilder
import nl.brisabex.android.bffapi.ces.CesBffApi
import nl.brisabex.android.bffapi.ces.CesBffApiImpl
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase
import unnamed.ConnectionUtil
import unnamed.NdfcInterceptCheckController
import unnamed.NdfcNavigator
import unnamed.NdfcNavigatorImpl
import com.evtetec.android.feature.ndfc.ui.NdfcDeclarationDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import java.text.DateFormatSymbols
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.config.MonolithConfig
import nl.brisabex.android.config.RemoteConfig
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.activity.newsyi.FeaturesTracker
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.utils.imagecaching.ImageManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * As a `(Module) -> Unit` this can be applied to a module, for example as `module {
 * KoinModuleInit(this) }`, the way `uiModule` is built from `UiModuleInit`.
 */
internal object KoinModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        // `apply` makes the module the receiver, so the DSL calls below add their definitions
        // directly to it.
        module.apply {

            // The bind makes AnalyticsTracker requests return this same instance.
            single<MpAnalyticsTracker>(definition = analyticsTrackerDefinition)
                // alias
                .bind(AnalyticsTracker::class)

            // The core tracker type asked for by the newer screens and the API clients: the same tracker.
            single<CoreAnalyticsTracker> { MpCoreAnalyticsTracker(get()) }

            // These take ready-made definition objects in place of a lambda, so the construction
            // logic lives in those objects.
            single<CategoryCustomDimensions>(definition = CategoryCustomDimensionsDefinition)
            single<AutomotiveCustomDimensions>(definition = AutomotiveCustomDimensionsDefinition)

            single<ImageManager>(definition = imageManagerDefinition)
            single<StringProvider>(definition = stringProviderDefinition)

            single<MpSettings>(definition = mpSettingsDefinition)

            single<HzSettings>(definition = hzSettingsDefinition)

            // Built with the application context and then shared, including by the
            // `UserCarVipViewsStore` factory below.
            single { HzUserSettings(androidContext()) }

            single<FeatureMatrix>(definition = featureMatrixDefinition)
            single<DateProvider>(definition = dateProviderDefinition)

            // The no-argument constructor loads the symbols of the default locale when this is
            // first requested. Because it is a single, that locale then stays fixed for the
            // container's lifetime.
            single { DateFormatSymbols() }

            single<FeaturesTracker>(definition = featuresTrackerDefinition)

            single<DynamicFeatures>(definition = dynamicFeaturesDefinition)

            // Asked for by MpApplication at start, which registers it on the EventBus.
            single { CategoryCache() }

            // Opens in-app links (the category page's content and recommendations).
            factory { unnamed.InternalRedirectUtil() }
            // The social networks' event trackers, created once with the application context.
            single { unnamed.TrackersHolder(androidContext()) }

            // The one crash reporter, behind the crash analytics type.
            single { HzCrashAnalytics() } binds arrayOf(CoreCrashAnalytics::class)

            // Starts from the stored labs config.
            single<StateFlow<LabsConfig>> { MutableStateFlow(MpSettings.getLabsConfig()) }

            // `CoreAbbaTestController` wraps this same `LabsController`, and `RemoteFlagsProvider`
            // below wraps that controller, so A/B tests and remote flags share one controller.
            single { LabsController() }
            single { CoreAbbaTestController(get<LabsController>()) }

            // A single instance serves requests for `AppReviewController`, `AppReviewInfo` and
            // `AppReviewActions`. Its stored review settings and the controller both use the
            // application context.
            single { AppReviewController(HzAppReviewSettings(androidContext()), androidContext(), get()) } binds arrayOf(AppReviewInfo::class, AppReviewActions::class)

            // `get()` takes whatever type the constructor asks for, so that type must be
            // registered in the container.
            single { Badger(get()) }
            single { NdfcInterceptCheckController(get()) }
            // The seller declaration asked before selling, from the home screen, the ad screen and My ads.
            single<NdfcNavigator> { NdfcNavigatorImpl() }
            // Callers must pass the tracking category as the first parameter, for example
            // `parametersOf(category)`; resolving without it fails.
            viewModel { (trackingCategory: String) -> NdfcDeclarationDialogViewModel(trackingCategory, androidContext(), get()) }
            // This is a factory, so each request gets a new `ConnectionUtil` bound to the
            // application context.
            factory { ConnectionUtil(androidContext()) }

            single<PersistenceStore>(definition = PersistenceStoreDefinition)

            // The installation's lucky number, drawn once and kept in the settings.
            single<LuckyNumberProvider> { LuckyNumberProvider { MpSettings.getLuckyNumber() } }

            // Counts the car VIPs of the user logged in when it is asked for.
            factory<UserCarVipViewsStore> {
                // Both `get` calls return the same `HzUserSettings` singleton. The user id is read
                // when the store is built, so a store created before a user change keeps the old
                // id; asking again builds a new store with the current one.
                UserCarVipViewsStoreImpl(get<HzUserSettings>().settingsPrefs(), get<HzUserSettings>().getCurrentUserId())
            }

            factory<LoginOptionsDialogFactory> { LoginOptionsDialogFactoryImpl() }
            // Each request builds a new use case around `BffApiServiceBuilder.bffService` as it is
            // at that moment.
            factory { BuyerReviewPickerActionUseCase(BidDateFormatter(), BffApiServiceBuilder.bffService) }
            factory<CesBffApi> { CesBffApiImpl(BffApiServiceBuilder.bffService) }

            // Flags are read through the shared `CoreAbbaTestController`, so that controller's
            // definition must be present.
            single<RemoteFlagsProvider> { LabsRemoteFlagsProvider(get<CoreAbbaTestController>()) }
            single<RemoteValuesProvider> { RemoteConfig() }
            single<TenantInfoProvider> { TenantInfoProviderImpl() }
            // All three arguments are resolved by the constructor's parameter types from the
            // definitions in this module or others in the container.
            single { MonolithConfig(get(), get(), get()) }
            single { ObmelinConfig(get()) }
            // The current endpoints, read again on each request, since the environment can change.
            factory<MpApiConfig> { CurrentApiConfig.apiConfig }

            // These singletons take no dependencies and are created on first request.
            single<AppVersionProvider> { AppVersionProviderImpl() }
            single { NavigationModuleConfig() }
            single { DynamicFeatureModuleNavigation() }
        }
    }
}
