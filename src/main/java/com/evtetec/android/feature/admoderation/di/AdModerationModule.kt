/*
 * Koin wiring for reporting ads: one tipping API built from the shared Retrofit, and view models
 * that take their ad identifier as a parameter.
 */
package com.evtetec.android.feature.admoderation.di

import com.evtetec.android.feature.admoderation.api.AdTippingApi
import com.evtetec.android.feature.admoderation.guest.EmailVerificationViewModel
import com.evtetec.android.feature.admoderation.tipping.ReportAdViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** Reporting an ad (DSA tipping) and the guest's e-mail check. */
val adModerationModule = module {
    single<AdTippingApi> { get<Retrofit>().create(AdTippingApi::class.java) }

    // The ad URN comes from the caller's parameters; Koin resolves the other two arguments.
    viewModel { (adUrn: String) -> ReportAdViewModel(adUrn, get(), get()) }

    viewModel { (adId: String?) -> EmailVerificationViewModel(adId, get()) }
}
