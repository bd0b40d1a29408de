package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.buynow.checkout.helper.TermsAndConditionsHelper
import com.evtetec.android.feature.p2ppayments.buynow.checkout.success.BuyNowCheckoutSuccessViewModel
import nl.brisabex.android.utils.PriceUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.AnalyticsHelper
import unnamed.BuyNowApi
import unnamed.CarrierNameProvider

/**
 * The buy-now checkout and the screen after paying: their view models and what it is built from (the server's buy-now API on the
 * BFF Retrofit).
 */
val buyNowModule = module {
    viewModel(definition = BuyNowCheckoutViewModelDefinition)
    viewModel { BuyNowCheckoutSuccessViewModel(api = get(), stringProvider = get()) }
    single { get<Retrofit>().create(BuyNowApi::class.java) }
    factory { PriceUtils() }
    factory { TermsAndConditionsHelper(get(), CarrierNameProvider()) }
    factory { AnalyticsHelper(get()) }
}
