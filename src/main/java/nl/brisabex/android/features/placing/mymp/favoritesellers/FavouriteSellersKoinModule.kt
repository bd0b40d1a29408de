package nl.brisabex.android.features.placing.mymp.favoritesellers

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val favouriteSellersKoinModule = module {
    // Helpers are built here rather than resolved from Koin.
    viewModel {
        val favouriteSellersRepository = get<FavouriteSellersRepo>()
        val favouriteSellersTracker = FavouriteSellersTracker(
            apptentiveDataProvider = get()
        )
        val favouriteSellersMapper: FavouriteSellersMapper = FavouriteSellersMapper()
        val favouriteSellersFilter = FavouriteSellersFilter()
        val deleteUseCase = FavouriteSellersDeleteUseCase(
            mmResourceProvider = get()
        )
        return@viewModel FavouriteSellersViewModel(
            favouriteSellersRepository,
            deleteUseCase,
            favouriteSellersTracker = favouriteSellersTracker,
            mapper = favouriteSellersMapper,
            filter = favouriteSellersFilter
        )
    }
    // Factory scope gives each resolving view model its own repo, so sellers accumulated for
    // paging are not shared between screens.
    factory<FavouriteSellersRepo> {
        FavouriteSellersNetworkRepo(api = get())
    }
}
