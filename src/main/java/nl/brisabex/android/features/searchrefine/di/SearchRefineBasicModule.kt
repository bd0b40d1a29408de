package nl.brisabex.android.features.searchrefine.di

import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper
import nl.brisabex.android.features.searchrefine.domain.repo.SearchRefineRepo
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineAttributeUseCase
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchButtonUiMapper
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineBasicUiMappers
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineBodyTypeSelectUiMapper
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineBrandSelectUiMapper
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineConstructionYearSelectUiMapper
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineFuelSelectUiMapper
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineModelSelectUiMapper
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefinePriceSelectUiMapper
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicAutosPagerFragmentViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicOldTimersPagerFragmentViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicTrucksPagerFragmentViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicVansPagerFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * mergedApi, stringProvider, mpAnalyticsTracker and abbaTestController are not defined in this
 * module, so the modules that define them must be loaded with this one, or Koin fails when a
 * definition here is resolved.
 */
val searchRefineBasicModule = module {

    // A new repo is built on every resolution, but it wraps process-wide singletons and
    // MpApplication statics read at that moment. Those must be initialised before any search
    // refine screen resolves it.
    factory {
        SearchRefineRepo(
            searchController = SearchController.getInstance(),
            categoryCache = MpApplication.categoryCache,
            dataModel = MpDataModel.getInstance(),
            appResources = MpApplication.getAppResources(),
            mergedApi = get(),
        )
    }

    // Each use case resolves its own repo instance, since the repo is a factory.
    factory {
        SearchRefineUseCase(
            appResources = MpApplication.getAppResources(),
            searchRefineRepo = get(),
        )
    }

    factory {
        // CategorySelectionHelper is constructed directly rather than resolved, so a Koin override
        // cannot replace it.
        SearchRefineAttributeUseCase(
            searchRefineRepo = get(),
            categorySelectionHelper = CategorySelectionHelper(),
        )
    }

    // viewModel definitions are retained by the ViewModelStoreOwner, so everything resolved here
    // lives as long as the view model, not the fragment view. The four vehicle-type view models
    // share identical wiring, so a new constructor parameter must be added to all four.
    viewModel {
        SearchRefineBasicAutosPagerFragmentViewModel(
            searchRefineBasicModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            mpAnalyticsTracker = get(),
            abbaTestController = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearSelectUiMapper = get(),
                fuelSelectUiMapper = get(),
                bodyTypeSelectUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    viewModel {
        SearchRefineBasicVansPagerFragmentViewModel(
            searchRefineBasicModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            mpAnalyticsTracker = get(),
            abbaTestController = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearSelectUiMapper = get(),
                fuelSelectUiMapper = get(),
                bodyTypeSelectUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    viewModel {
        SearchRefineBasicTrucksPagerFragmentViewModel(
            searchRefineBasicModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            mpAnalyticsTracker = get(),
            abbaTestController = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearSelectUiMapper = get(),
                fuelSelectUiMapper = get(),
                bodyTypeSelectUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    viewModel {
        SearchRefineBasicOldTimersPagerFragmentViewModel(
            searchRefineBasicModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            mpAnalyticsTracker = get(),
            abbaTestController = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearSelectUiMapper = get(),
                fuelSelectUiMapper = get(),
                bodyTypeSelectUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    // This is a factory, so each view model below gets its own SearchRefineBasicModel. State in
    // one pager's model is never seen by another pager or by a newly created view model.
    factory {
        SearchRefineBasicModel()
    }

    factory {
        SearchRefineBrandSelectUiMapper(
            stringProvider = get(),
        )
    }

    factory {
        SearchRefineModelSelectUiMapper(
            stringProvider = get(),
        )
    }

    factory {
        SearchRefinePriceSelectUiMapper(
            stringProvider = get(),
        )
    }

    // Unlike the other mappers, the construction year and fuel mappers also depend on
    // abbaTestController.
    factory {
        SearchRefineConstructionYearSelectUiMapper(
            stringProvider = get(),
            abbaTestController = get(),
        )
    }

    factory {
        SearchRefineFuelSelectUiMapper(
            stringProvider = get(),
            abbaTestController = get(),
        )
    }
    factory {
        SearchRefineBodyTypeSelectUiMapper(
            stringProvider = get(),
        )
    }

    factory {
        SearchButtonUiMapper(
            stringProvider = get(),
        )
    }
}
