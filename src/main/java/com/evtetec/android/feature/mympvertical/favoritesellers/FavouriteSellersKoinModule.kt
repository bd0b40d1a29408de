/*
 * Registers the favourite sellers dependencies in a Koin module. The view model and network
 * repository are built from whatever interactor, string source, analytics and ApiFactory the graph
 * provides.
 */
package com.evtetec.android.feature.mympvertical.favoritesellers

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.ApiFactory
import unnamed.FavouriteSellersApi
import unnamed.FavouriteSellersRepo

val favouriteSellersKoinModule =
    module {
        viewModel {
            FavouriteSellersViewModel(
                interactor = get(),
                systemStrings = FavouriteSellersStrings(get()),
                sellersMapper = FavouriteSellersMapper(),
                errorMapper = FavouriteSellersErrorMapper(),
                analytics = FavouriteSellersAnalytics(get()),
            )
        }

        // As a single, the API proxy is created once and shared by every repo that the factory
        // below builds.
        single { get<ApiFactory>().create(FavouriteSellersApi::class.java) }

        factory<FavouriteSellersRepo> { FavouriteSellersNetworkRepo(api = get()) }
    }
