package com.evtetec.android.feature.compare.feature.di

import com.evtetec.android.feature.compare.feature.compare.presentation.CompareViewModel
import com.evtetec.android.feature.compare.feature.config.CompareConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.CompareApi

/**
 * The compare screen's service, switches and view model; the screen loads it when it opens.
 */
val compareKoinModule = module {
    single<CompareConfig> { CompareConfig() }
    single<CompareApi> { get<Retrofit>().create(CompareApi::class.java) }
    viewModel { CompareViewModel(get(), get()) }
}
