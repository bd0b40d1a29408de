/*
 * Builds a SellerProfileActivityViewModel from a Koin scope. Shared services come from the scope:
 * FactoryService, StringProvider, AnalyticsTracker, SellerProfileMapper, DateFormatSymbols and
 * HzUserSettings. The loader, formatter, both commands, value holders and profile tracker are
 * created new on every call.
 */
package com.evtetec.android.di

import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.feature.seller.profile.viewmodel.SellerProfileActivityViewModel
import com.evtetec.android.feature.seller.profile.viewmodel.SellerProfileTabValues
import com.evtetec.android.feature.seller.profile.viewmodel.SellerProfileValues
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.SellerProfileCommandA
import unnamed.SellerProfileCommandB
import unnamed.SellerProfileFormatter
import unnamed.SellerProfileLoader
import unnamed.SellerProfileMapper
import unnamed.SellerProfileTracker
import unnamed.StringProvider
import unnamed.AnalyticsTracker
import unnamed.FactoryService
import java.text.DateFormatSymbols

/**
 * The unused params keep the Scope.(ParametersHolder) -> T shape of a Koin definition, so this
 * function can serve directly as one.
 */
internal fun Scope.sellerProfileViewModel(@Suppress("UNUSED_PARAMETER") params: ParametersHolder) =
    SellerProfileActivityViewModel(
        factoryService = get<FactoryService>(),
        stringProvider = get<StringProvider>(),
        tracker = get<AnalyticsTracker>(),
        loader = SellerProfileLoader(
            sellerProfileMapper = get<SellerProfileMapper>(),
            stringProvider = get<StringProvider>(),
        ),
        formatter = SellerProfileFormatter(
            stringProvider = get<StringProvider>(),
            dateFormatSymbols = get<DateFormatSymbols>(),
        ),
        commandOne = SellerProfileCommandA(),
        commandTwo = SellerProfileCommandB(),
        values = SellerProfileValues(),
        tabValues = SellerProfileTabValues(),
        sellerProfileTracker = SellerProfileTracker(
            stringProvider = get<StringProvider>(),
        ),
        hzUserSettings = get<HzUserSettings>(),
    )
