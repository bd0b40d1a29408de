/*
 * Registers in one Koin module how the search-refine screens' view models, stores, use cases, data
 * source and actions are built. View models get their dependencies through get(). Stores and
 * selection state are singletons shared by every consumer in the Koin container. Use cases,
 * repositories, the navigator and actions are factories, rebuilt on each resolution. Some
 * dependencies come from static accessors rather than from Koin.
 */
package unnamed

import nl.brisabex.android.MpApplication
import com.evtetec.android.feature.search.refine.presentation.selection.SearchRefineSelectionViewModel
import nl.brisabex.android.features.searchrefine.SearchRefineAnalytics
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.MainCategorySelectionActivityViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineSelectionState
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SubCategorySelectionActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val searchRefineSelectionKoinModule = module {

    viewModel {
        // Builds a fresh SelectionStore directly instead of resolving one, so this view model's
        // selection is kept apart from the single SelectionStore registered below. Its four
        // actions resolve as factories, so it gets new instances of each.
        SearchRefineSelectionViewModel(
            selectionStore = SelectionStore(),
            selectionTitle = get<SearchRefineSelectionActions.Title>(),
            resetSelection = get<SearchRefineSelectionActions.Reset>(),
            priceFilter = get<SearchRefineSelectionActions.Price>(),
            clearSelection = get<SearchRefineSelectionActions.Clear>(),
            state = get(),
        )
    }

    // Takes the application instance from MpApplication rather than the Koin context.
    viewModel { MainCategorySelectionActivityViewModel(get(), get(), MpApplication.getInstance(), get()) }
    viewModel { SubCategorySelectionActivityViewModel(get(), get(), MpApplication.getInstance(), get()) }
    viewModel { SearchRefineSortSelectionViewModel(get(), get()) }

    factory { SearchRefineNavigator(MpApplication.getInstance()) }
    // These four are singles: there is one instance per Koin container, so state written through
    // one screen's view model is seen by every other consumer that resolves it.
    single { CategorySelectionStore() }
    single { SearchRefineSelectionState() }
    single { SelectionStore() }
    single { SearchRefineSettings.instance() }
    factory { CategoryScreenUseCases(get(), get(), get(), get(), get(), get()) }
    factory { CategoryListUseCase(get(), get()) }
    factory { CategoryRepository(get(), CategoryMapper.instance(), get()) }
    factory { CategoryCacheReader(CategoryMapper.instance(), get()) }
    // Mixes dependencies resolved by Koin with the static SearchSessionManager, the application
    // instance and the shared CategoryMapper instance.
    factory {
        SearchRefineDataSource(
            searchRepository = get(),
            categoryCache = get(),
            categoryMapper = CategoryMapper.instance(),
            searchRefineSettings = get(),
            locationProvider2 = get(),
            analyticsTracker = get(),
            searchRefineConfigProvider = get(),
            searchRefineExperiment = get(),
            context = MpApplication.getInstance(),
            searchSessionManager = SearchSessionManager.getInstance(),
        )
    }
    factory { CategoryCacheWriter(get()) }
    factory { CategoryUpdateUseCase(get()) }
    factory { CategoryDeleteUseCase(get()) }
    factory { SearchSessionCategoryUseCase(SearchSessionManager.getInstance()) }
    factory { SearchRefineSelectionActions.Title(get()) }
    factory { SearchRefineSelectionActions.Reset() }
    factory { SearchRefineSelectionActions.Price(get(), get(), get()) }
    factory { SearchRefineSelectionActions.Clear() }
    factory { SearchRefineAnalytics(get()) }
}
