/*
 * Wires the VIP feature's objects into Koin. Every `single` is built lazily on first lookup, so
 * the order of declarations does not matter. Most singletons pull their collaborators from the
 * container with `get`. The shipping modal view model combines a shared store with helpers it
 * creates itself.
 */
package com.evtetec.android.feature.vip.di

import android.content.Context
import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.feature.vip.config.ModuleConfig
import com.evtetec.android.feature.vip.feature.bids.BidTimeConverter
import com.evtetec.android.feature.vip.feature.shippingmodal.presentation.VipShippingInfoModalViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.ShippingCostCalculator
import unnamed.ShippingInfoFactory
import unnamed.ShippingInfoFormatter
import unnamed.ShippingInfoStore
import unnamed.ShippingInfoUseCase
import unnamed.TenantInfoProvider
import unnamed.VipAnalytics
import unnamed.VipBidRepository
import unnamed.VipMediaProvider
import unnamed.VipNavigator
import unnamed.VipPreferences
import unnamed.VipSettingsProvider

/**
 * Koin module for the VIP feature.
 */
val vipModule: Module = module {
    // ──── Core module configuration ────
    single {
        // All six collaborators must be registered in some module loaded into the same Koin
        // application, or this lookup throws when the config is first requested.
        ModuleConfig(
            settingsProvider = get<VipSettingsProvider>(),
            tenantInfoProvider = get<TenantInfoProvider>(),
            bidRepository = get<VipBidRepository>(),
            mediaProvider = get<VipMediaProvider>(),
            navigator = get<VipNavigator>(),
            analytics = get<VipAnalytics>(),
        )
    }

    // ──── Shipping info ────
    single<ShippingInfoStore> {
        // The factory builds the store from the interface class, and the explicit type binds the
        // result under `ShippingInfoStore`.
        get<ShippingInfoFactory>().create(ShippingInfoStore::class.java)
    }
    // A new instance is made per view-model owner rather than shared app-wide.
    viewModel {
        // The formatter and calculator are built fresh for each view model, while the use case
        // reuses the singleton store.
        VipShippingInfoModalViewModel(
            shippingInfoFormatter = ShippingInfoFormatter(ShippingCostCalculator()),
            shippingInfoUseCase = ShippingInfoUseCase(get<ShippingInfoStore>()),
        )
    }

    // ──── Bid-time converter ────
    single { BidTimeConverter(context = get<Context>()) }

    // ──── VIP preferences ────
    single { VipPreferences(settings = get<HzSettings>()) }
}
