/*
 * Registers the app's network APIs with Koin, taking the merged API, the BFF Retrofit and the BFF
 * service from their existing builders; the alerts and small-business bundle modules create their
 * APIs on this Retrofit.
 */
package ecg.horizon.android.di

import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.bffapi.BffApiServiceBuilder
import nl.brisabex.android.bffapi.identity.IdentityBffApi
import nl.brisabex.android.bffapi.identity.IdentityBffApiImpl
import nl.brisabex.android.mpapi.BffApiService
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Creating a koin module for api definitions related koin dependencies.
 */
val apiModule: Module = module {
    single<MergedApi> { ApiProvider.getInstance().mergedApi }
    single<Retrofit> { BffApiServiceBuilder.getRetrofit() }
    single<BffApiService> { BffApiServiceBuilder.bffService }
    // Unlike the singles above, a factory: each injection creates a new implementation.
    factory<IdentityBffApi> { IdentityBffApiImpl(get()) }
}
