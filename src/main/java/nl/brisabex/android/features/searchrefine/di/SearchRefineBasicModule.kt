/*
 * Koin module that wires the basic search-refine screens: a use case, four pager-fragment view
 * models for autos, vans, trucks and old timers, a model, and eight UI mappers. When a fragment
 * asks for its view model, Koin runs the matching lambda, which resolves the use case and each
 * mapper through the factories below and bundles the mappers into one SearchRefineBasicUiMappers.
 * Every definition here is a factory or viewModel, so no mapper or use case instance is shared
 * between two view models. Any shared state comes only through the singletons the use case wraps.
 */
package nl.brisabex.android.features.searchrefine.di

import nl.brisabex.android.MpApplication
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.search.filter.basic.mapper.SearchButtonUiMapper
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineBasicUiMappers
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineBodyTypeSelectUiMapper
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineBrandSelectUiMapper
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineConstructionYearSelectUiMapper
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineFuelSelectUiMapper
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineMileageSelectUiMapper
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineModelSelectUiMapper
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefinePriceSelectUiMapper
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicAutosPagerFragmentViewModel
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicOldTimersPagerFragmentViewModel
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicTrucksPagerFragmentViewModel
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicVansPagerFragmentViewModel
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * stringProvider, analyticsTracker and abbaTestController are not defined in this
 * module, so the modules that define them must be loaded with this one, or Koin fails when a
 * definition here is resolved.
 */
val searchRefineBasicModule = module {

    // A new use case is built on every resolution, but it wraps process-wide singletons and
    // MpApplication statics read at that moment. Those must be initialised before any search
    // refine screen resolves it.
    factory {
        SearchRefineUseCase(
            searchController = SearchController.getInstance(),
            categoryCache = MpApplication.categoryCache,
            dataModel = MpDataModel.getInstance(),
            appResources = MpApplication.getAppResources(),
        )
    }

    // Koin's viewModel definitions go through the Android ViewModel store, so this lambda runs
    // only when the owner has no instance yet, and the instance survives configuration changes.
    viewModel {
        // Each get() infers its type from the constructor parameter. Because the mappers are
        // factories, every view model gets its own eight new mapper instances.
        SearchRefineBasicAutosPagerFragmentViewModel(
            dataModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            analyticsTracker = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearUiMapper = get(),
                fuelSelectUiMapper = get(),
                mileageUiMapper = get(),
                bodyUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    // The four view model blocks differ only in the class built. A new dependency must be added to
    // all four, or the missing one fails at resolution.
    viewModel {
        SearchRefineBasicVansPagerFragmentViewModel(
            dataModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            analyticsTracker = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearUiMapper = get(),
                fuelSelectUiMapper = get(),
                mileageUiMapper = get(),
                bodyUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    // Koin keys these definitions by class, so each pager fragment resolves only its own view
    // model type even though the arguments match.
    viewModel {
        SearchRefineBasicTrucksPagerFragmentViewModel(
            dataModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            analyticsTracker = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearUiMapper = get(),
                fuelSelectUiMapper = get(),
                mileageUiMapper = get(),
                bodyUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    // Old timers get the same mapper set as the other categories. Any category-specific behaviour
    // must come from the view model class itself.
    viewModel {
        SearchRefineBasicOldTimersPagerFragmentViewModel(
            dataModel = get(),
            searchRefineUseCase = get(),
            stringProvider = get(),
            analyticsTracker = get(),
            uiMappers = SearchRefineBasicUiMappers(
                brandSelectUiMapper = get(),
                modelSelectUiMapper = get(),
                priceSelectUiMapper = get(),
                constructionYearUiMapper = get(),
                fuelSelectUiMapper = get(),
                mileageUiMapper = get(),
                bodyUiMapper = get(),
                searchButtonUiMapper = get(),
            ),
        )
    }

    // The constructor takes no arguments and this is a factory, so each get() returns a separate
    // SearchRefineBasicModel. Callers cannot pass state to one another through it.
    factory {
        SearchRefineBasicModel()
    }

    // Brand, model, price and search-button mappers need only stringProvider.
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

    // The construction year, fuel, mileage and body type mappers also need abbaTestController.
    // Every view model above requests all four, so none of them can be built without that
    // definition.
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
        SearchRefineMileageSelectUiMapper(
            stringProvider = get(),
            abbaTestController = get(),
        )
    }
    factory {
        SearchRefineBodyTypeSelectUiMapper(
            stringProvider = get(),
            abbaTestController = get(),
        )
    }

    // The search-button mapper is part of every SearchRefineBasicUiMappers bundle, like the seven
    // select mappers.
    factory {
        SearchButtonUiMapper(
            stringProvider = get(),
        )
    }
}
