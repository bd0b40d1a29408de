package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.buynow.checkout.helper.TermsAndConditionsHelper
import nl.brisabex.android.utils.PriceUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.AnalyticsHelper
import unnamed.BuyNowApi
import unnamed.CarrierNameProvider

/**
 * The buy-now checkout: its view model and what it is built from (the server's buy-now API on the
 * BFF Retrofit).
 */
val buyNowModule = module {
    viewModel(definition = BuyNowCheckoutViewModelDefinition)
    single { get<Retrofit>().create(BuyNowApi::class.java) }
    factory { PriceUtils() }
    factory { TermsAndConditionsHelper(get(), CarrierNameProvider()) }
    factory { AnalyticsHelper(get()) }
}
