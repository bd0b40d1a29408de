package nl.brisabex.android.features.search.di

import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.features.search.SearchResultsActivityViewModel
import nl.brisabex.android.features.search.uimapper.SearchErrorMapper
import nl.brisabex.android.features.search.usecase.SearchUseCase
import nl.brisabex.android.nativead.NativeAdRepo
import nl.brisabex.android.nativead.NativeSearchAdsUseCase
import unnamed.MapSearchAvailability
import com.evtetec.android.core.utils.di.PlacesClientDefinition
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The search result screen's view model and what it runs on: the searches go through the
 * search controller's sessions, the native ads through the native-ad repository; whether the
 * map mode is offered; and the place search of the location screen.
 */
val searchModule: Module = module {
    factory { SearchUseCase(SearchController.getInstance()) }
    factory { SearchErrorMapper(get()) }
    factory {
        NativeSearchAdsUseCase(
            NativeAdRepo(ApiProvider.getInstance().mergedApi.bffApiService, ApiProvider.getInstance().extraApi),
            MpApplication.getAdobeTracker(),
            get(),
        )
    }
    viewModel { SearchResultsActivityViewModel(get(), get(), get(), get()) }
    single { MapSearchAvailability(androidContext()) }
    single<PlacesClient> { PlacesClientDefinition(this, it) }
}
