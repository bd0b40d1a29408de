/*
 * Declares the app's own Koin modules and the start function that boots the dependency container
 * for MainApplication. trackersModule and uiModule register tracking, navigation drawer, search
 * menu, settings and app-bar objects. apiModule exposes one merged API object and builds each
 * remote API interface through a krc instance taken from the graph. start installs these together
 * with the core and feature modules in a single list, forbids duplicate definitions and picks a
 * logger by build type. Koin builds singles lazily, so a definition is only needed by the time
 * something first requests it, not in list order.
 */
package com.evtetec.android.di

import androidx.appcompat.app.a
import com.evtetec.android.core.base.settings.DebugSettings
import com.evtetec.android.core.ui.scaffold.drawer.NavigationDrawer
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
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
import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.base.di.coreSettingsModule
import com.evtetec.android.core.labs.di.labsModule
import com.evtetec.android.core.pushnotification.messaging.di.pushNotificationModule
import com.evtetec.android.feature.address.di.addressModule
import com.evtetec.android.feature.address.di.addressModuleTenant
import com.evtetec.android.feature.chat.di.behavioralTipsKoinModule
import com.evtetec.android.feature.chat.di.chatModule
import com.evtetec.android.feature.consent.di.consentModule
import com.evtetec.android.feature.mympvertical.favoritesellers.favouriteSellersKoinModule
import com.evtetec.android.feature.seller.profile.sellerprofileedit.sellerProfileEditUiMapperModule
import com.evtetec.android.feature.settings.di.settingsKoinModule
import com.evtetec.android.core.utils.di.coreUtilsModule
import com.evtetec.android.core.networking.di.coreNetworkingModule
import com.evtetec.android.core.ui.di.coreUIModule
import com.evtetec.android.core.tracking.di.coreTrackersModule
import com.evtetec.android.core.houston.di.houstonModule
import com.evtetec.android.core.navigation.di.navigationModule
import com.evtetec.android.feature.sellerpayments.di.sellerPaymentsFeatureModule
import com.evtetec.android.feature.reviews.di.reviewsKoinModule
import com.evtetec.android.feature.flagging.di.userReportKoinModule
import com.evtetec.android.feature.syi.whatsappfraud.di.whatsAppFraudEducationModule
import com.evtetec.android.feature.instantmatch.di.instantMatchModule
import com.evtetec.android.feature.mympvertical.di.myMpVerticalFeatureModule
import com.evtetec.android.feature.mympvertical.di.myAdsKoinModule
import com.evtetec.android.feature.mympvertical.di.deleteMyAdModule
import com.evtetec.android.feature.shipping.di.shippingModule
import com.evtetec.android.feature.shipping.di.shippingModuleTenant
import com.evtetec.android.feature.payments.paymentsKoinModule
import nl.brisabex.android.activity.vip.cars.carAttributesKoinModule
import com.evtetec.android.feature.p2ppayments.di.p2pPaymentsModule
import com.evtetec.android.feature.vip.di.vipModule
import com.evtetec.android.core.advertising.di.advertisingModule
import com.evtetec.android.feature.search.di.searchModule
import com.evtetec.android.feature.admoderation.di.adModerationModule
import com.evtetec.android.feature.ndfc.di.ndfcKoinModule
import com.evtetec.android.feature.badger.di.badgerModule
import com.evtetec.android.feature.syi.di.syiKoinModule
import com.evtetec.android.feature.smbbundles.di.smbBundlesModule
import com.evtetec.android.feature.identity.passwordreset.di.resetPasswordModule
import nl.brisabex.android.activity.vip.vipPagerKoinModule
import nl.brisabex.android.activity.vip.asq.vipAsqKoinModule
import nl.brisabex.android.activity.vip.message.vipSendMessageModule
import nl.brisabex.android.activity.vip.ndfc.vipNdfcKoinModule
import nl.brisabex.android.features.search.searchResultsKoinModule
import nl.brisabex.android.features.searchrefine.di.searchRefineAdvancedKoinModule
import nl.brisabex.android.features.searchrefine.di.searchRefineBasicKoinModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import unnamed.ApiHolder
import unnamed.BackendApi
import unnamed.GatewayApi
import unnamed.HubApi
import unnamed.MainApplication
import unnamed.MyAccountApi
import unnamed.PlatformApi
import unnamed.PortalApi
import unnamed.RemoteApi
import unnamed.ServiceApi
import unnamed.krc
import unnamed.searchRefineChipKoinModule
import unnamed.searchRefineSelectionKoinModule

/**
 * Main modules for Koin
 */

val trackersModule: Module = module {
    // Registered under the FeaturesTracker type, so consumers get one shared instance; both
    // arguments to featuresTracker are resolved by type when the first request arrives.
    single<FeaturesTracker> {
        featuresTracker(get(), get())
    }
    single {
        // androidApplication() reads the Application that start registers through androidContext,
        // so this single fails to resolve if Koin is started without a context.
        TrackersHolder(androidApplication(), get<DebugSettings>())
    }
}

/**
 * Holds UI collaborators; definitions marked factory yield a new object per request, while single
 * ones are shared for the app's lifetime.
 */
val uiModule: Module = module {
    // Both drawer dependencies are supplied as definition parameters by the caller
    factory<NavigationDrawerFactory> { (activity: BaseActivity, appCompatComponent: a) ->
        NavigationDrawer(activity, appCompatComponent)
    }
    // A fresh SearchMenuController is built on every injection, so menu state is never shared
    // between screens.
    factory<SearchMenuProvider> { SearchMenuController() }
    single<HzSettingsHolder> {
        // The six constructor arguments are all resolved by type, so each of those types needs
        // exactly one definition somewhere in the installed modules.
        HzSettingsInjector(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // bind makes the same PaymentSettingsHolder instance also resolvable as AppBarController; with
    // overriding disabled, no other module may define AppBarController.
    single { PaymentSettingsHolder(get(), get(), get()) } bind AppBarController::class
    // AppBarHelper and AppBarProvider requests return one shared instance.
    single { AppBarHelper() } bind AppBarProvider::class
}

val legacyMonolithModule = module {
}

val controllersModule = module {
}

val apiModule = module {
    // The exposed type is whatever mergedApi returns, and ApiHolder.instance is only read when
    // this single is first requested, not when the module is declared.
    single { ApiHolder.instance.mergedApi }
    // Each single asks the shared krc instance to create an implementation of one interface class.
    // The implementation is built once on first injection and reused afterwards. The interface
    // types all differ, so none of these definitions clash.
    single { get<krc>().create(GatewayApi::class.java) }
    single { get<krc>().create(HubApi::class.java) }
    single { get<krc>().create(PortalApi::class.java) }
    single { get<krc>().create(MyAccountApi::class.java) }
    single { get<krc>().create(ServiceApi::class.java) }
    single { get<krc>().create(PlatformApi::class.java) }
    single { get<krc>().create(BackendApi::class.java) }
    single { get<krc>().create(RemoteApi::class.java) }
}

val loginModule = module {
}

val modelModule = module {
}

/**
 * startKoin may run only once per process, since a second call fails while a Koin context is
 * already active.
 */
fun start(application: MainApplication) {
    startKoin {
        androidContext(application)
        // Two definitions for the same type and qualifier anywhere in the list make startup fail
        // instead of letting the later one silently replace the earlier.
        allowOverride(false)
        // Order here does not affect lookup because resolution happens at injection time, but
        // every type must be declared in only one of these modules.
        modules(
            listOf(
                koinModule,
                controllersModule,
                coreSettingsModule,
                coreUtilsModule,
                coreNetworkingModule,
                coreUIModule,
                legacyMonolithModule,
                trackersModule,
                coreTrackersModule,
                labsModule,
                houstonModule,
                dataModule,
                uiModule,
                viewModelModule,
                modelModule,
                apiModule,
                navigationModule,
                loginModule,
                sellerProfileEditUiMapperModule,
                sellerPaymentsFeatureModule,
                pushNotificationModule,
                addressModule,
                addressModuleTenant,
                vipSendMessageModule,
                vipPagerKoinModule,
                vipAsqKoinModule,
                vipNdfcKoinModule,
                searchRefineBasicKoinModule,
                searchRefineAdvancedKoinModule,
                searchRefineChipKoinModule,
                searchRefineSelectionKoinModule,
                searchResultsKoinModule,
                reviewsKoinModule,
                behavioralTipsKoinModule,
                userReportKoinModule,
                whatsAppFraudEducationModule,
                instantMatchModule,
                favouriteSellersKoinModule,
                myMpVerticalFeatureModule,
                shippingModule,
                shippingModuleTenant,
                consentModule,
                myAdsKoinModule,
                paymentsKoinModule,
                carAttributesKoinModule,
                p2pPaymentsModule,
                settingsKoinModule,
                vipModule,
                advertisingModule,
                searchModule,
                chatModule,
                adModerationModule,
                deleteMyAdModule,
                ndfcKoinModule,
                badgerModule,
                syiKoinModule,
                smbBundlesModule,
                resetPasswordModule
            )
        )

        // Debug builds log Koin activity to logcat at INFO level; other builds swap in
        // SilentKoinLogger.
        if (BaseApplication.isDebug()) {
            androidLogger(Level.INFO)
        } else {
            logger(SilentKoinLogger())
        }
    }
}
