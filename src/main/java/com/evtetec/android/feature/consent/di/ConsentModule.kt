/*
 * Registers the consent feature with Koin: the memory cache as one instance, while the Sp lib
 * factory, the TCF store and the use cases are built anew on each request. The consent view model
 * gets its five dependencies resolved by type.
 */
package com.evtetec.android.feature.consent.di

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.core.ui.viewmodel.ConsentViewModel
import com.evtetec.android.feature.consent.cache.ConsentMemoryCache
import com.evtetec.android.feature.consent.usecase.StoreConsentUseCase
import com.evtetec.android.feature.consent.usecase.TrackConsentEventsUseCase
import com.evtetec.android.feature.consent.usecase.UpdateTrackersConsentUseCase
import com.evtetec.android.feature.consent.viewmodel.ConsentViewModelImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.TcfConsentStore

val consentModule = module {
    // Single, so the use cases and view models share one completed flag; a factory would give each
    // of them a fresh false.
    single { ConsentMemoryCache() }
    // The build's debug flag is read here and later picks the Sp property.
    factory { SpConsentLibFactory(BaseApplication.isDebug()) }
    factory { TcfConsentStore(androidContext()) }
    factory { StoreConsentUseCase(get()) }
    factory { UpdateTrackersConsentUseCase(get(), get(), get()) }
    factory { TrackConsentEventsUseCase(get()) }
    viewModel<ConsentViewModel> { ConsentViewModelImpl(get(), get(), get(), get(), get()) }
}
