/*
 * Registers the ad screen's dependencies with Koin. A single is one shared instance, a factory
 * builds a new instance on each lookup, and a viewModel entry is tied to the ViewModel owner that
 * asks for it.
 */
package nl.brisabex.android.features.vip.di

import com.evtetec.android.feature.shipping.api.ShippingApiService
import com.evtetec.android.feature.vip.config.ModuleConfig
import com.evtetec.android.feature.vip.feature.shippingmodal.presentation.VipShippingInfoModalViewModel

import nl.brisabex.android.activity.vip.asq.AsqCannedMessageController
import nl.brisabex.android.bffapi.favorite.FavoriteApiService
import nl.brisabex.android.chat.cannedmsg.CannedMessageAnalyticsHelper
import nl.brisabex.android.config.AppConfig
import nl.brisabex.android.core.usecase.AdsFavoriteUseCase
import nl.brisabex.android.features.vip.calltracking.TrackablePhoneNumberStore
import nl.brisabex.android.mpapi.VipApiService

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

import retrofit2.Retrofit

import unnamed.BuyItNowRouter
import unnamed.CarVipSectionMapper
import unnamed.DrawableProvider
import unnamed.OptimizelyTracker
import unnamed.SmbBundleSettings
import unnamed.TrackersHolder
import unnamed.VipNdfcUseCase

/**
 * What the ad screen (VIP) injects: its backend APIs, use cases, controllers and switches.
 */
val vipKoinModule: Module = module {
    // Retrofit generates the implementation from the service interface, using the injected
    // Retrofit's base URL and converters.
    single<VipApiService> { get<Retrofit>().create(VipApiService::class.java) }
    single<FavoriteApiService> { get<Retrofit>().create(FavoriteApiService::class.java) }
    // Declared as a factory, so each injection gets its own use case built around the shared
    // FavoriteApiService.
    factory { AdsFavoriteUseCase(get()) }
    single { ModuleConfig() }
    single { AppConfig() }
    single { TrackersHolder(androidContext()) }
    single { CannedMessageAnalyticsHelper(get()) }
    single { AsqCannedMessageController(get()) }
    single { BuyItNowRouter() }
    single { DrawableProvider() }
    factory { CarVipSectionMapper(androidContext()) }
    single { VipNdfcUseCase(get()) }
    single { SmbBundleSettings(get()) }
    factory { OptimizelyTracker(get()) }
    // Koin hands out the object already held in TrackablePhoneNumberStore.instance, so injected
    // users and direct users of instance share the same stored numbers.
    single<TrackablePhoneNumberStore> { TrackablePhoneNumberStore.instance }
    // A ShippingApiService is created each time the view model is built.
    viewModel { VipShippingInfoModalViewModel(get<Retrofit>().create(ShippingApiService::class.java), get()) }
}
