/*
 * Registers with Koin how the favourite-sellers view model and its repository are built: the view
 * model receives the repository, a tracker wrapping the analytics tracker, and three UI mappers.
 */
package nl.brisabex.android.features.placing.mymp.favoritesellers

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.bffapi.favorite.FavoriteBffApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val favouriteSellersKoinModule = module {
    viewModel {
        FavouriteSellersViewModel(
            get<FavouriteSellersRepo>(),
            FavouriteSellersTracker(get<AnalyticsTracker>()),
            FavouriteSellersListUiMapper(),
            FavouriteSellersNoDataUiMapper(),
            FavouriteSellersLoginPromptUiMapper(),
        )
    }
    // As a factory, each lookup builds a new repository with an empty seller list, built on the
    // FavoriteBffApi that the registered Retrofit creates.
    factory<FavouriteSellersRepo> {
        FavouriteSellersNetworkRepo(api = get<Retrofit>().create(FavoriteBffApi::class.java))
    }
}
