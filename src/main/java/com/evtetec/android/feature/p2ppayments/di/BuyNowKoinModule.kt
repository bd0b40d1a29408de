package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.core.utils.di.HzDateFormatterDefinition
import com.evtetec.android.feature.p2ppayments.buynow.checkout.helper.TermsAndConditionsHelper
import com.evtetec.android.feature.p2ppayments.buynow.checkout.success.BuyNowCheckoutSuccessViewModel
import nl.brisabex.android.utils.PriceUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.AnalyticsHelper
import unnamed.BuyNowApi
import unnamed.CarrierNameMapper
import unnamed.CarrierNameProvider
import unnamed.SoldModalTracker

/**
 * The buy-now checkout, the screen after paying and the seller's sold modal: their view models and what it is built from (the server's buy-now API on the
 * BFF Retrofit).
 */
val buyNowModule = module {
    viewModel(definition = BuyNowCheckoutViewModelDefinition)
    viewModel { BuyNowCheckoutSuccessViewModel(api = get(), stringProvider = get()) }
    viewModel(definition = BuyNowSoldModalViewModelDefinition)
    factory(definition = SoldModalSettingsDefinition)
    factory { HzDateFormatterDefinition(this, it) }
    factory { SoldModalTracker(get()) }
    factory { CarrierNameMapper() }
    single { get<Retrofit>().create(BuyNowApi::class.java) }
    factory { PriceUtils() }
    factory { TermsAndConditionsHelper(get(), CarrierNameProvider()) }
    factory { AnalyticsHelper(get()) }
}
