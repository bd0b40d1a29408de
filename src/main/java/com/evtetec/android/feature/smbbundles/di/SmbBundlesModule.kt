package com.evtetec.android.feature.smbbundles.di

import nl.brisabex.android.features.smbbundles.domain.SmbBundlesRepo
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.SmbBundleApi

/**
 * The small-business bundles: their API on the app's BFF Retrofit, and the repo the bundles screen
 * reads and orders through.
 */
val smbBundlesModule = module {
    single<SmbBundleApi> { get<Retrofit>().create(SmbBundleApi::class.java) }
    factory { SmbBundlesRepo(get<SmbBundleApi>()) }
}
