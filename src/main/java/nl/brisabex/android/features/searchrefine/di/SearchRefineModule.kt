/*
 * Registers the refine feature with Koin. Use cases, analytics and the number formatter are
 * factories, so each injection gets a fresh instance. The badge view model resolves all its
 * collaborators from the graph. The selection sheet view model builds its data model and four UI
 * mappers inline, and only the range mapper pulls in a dependency. The advanced view model takes
 * none.
 */
package nl.brisabex.android.features.searchrefine.di

import com.evtetec.android.core.utils.formatter.NumberFormatter
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.features.searchrefine.SearchRefineAnalytics
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineAttributeUseCase
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase
import nl.brisabex.android.features.searchrefine.presentation.datamodel.RefineSelectionModel
import nl.brisabex.android.features.searchrefine.presentation.mapper.RefineSelectionBottomSheetUiMappers
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineAdvancedViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBadgeFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The filter chips of the results screen, their selection sheets and the advanced refine screen.
 * The stringProvider and the analytics tracker come from the app's modules.
 */
val searchRefineModule = module {

    factory { SearchRefineUseCase() }

    // Every use-case instance reads through the same SearchController singleton, so each one sees
    // the same sessions.
    factory { SearchRefineAttributeUseCase(repo = SearchController.getInstance()) }

    factory { SearchRefineAnalytics(analyticsTracker = get()) }

    factory { NumberFormatter() }

    viewModel {
        // Resolves the use cases, analytics and formatter from the factories above.
        SearchRefineBadgeFragmentViewModel(
            searchRefineUseCase = get(),
            searchRefineAttributeUseCase = get(),
            searchRefineAnalytics = get(),
            numberFormatter = get(),
            stringProvider = get(),
        )
    }

    // Each sheet gets its own model, so a sheet never shows the state of an earlier one.
    viewModel {
        RefineSelectionBottomSheetFragmentViewModel(
            dataModel = RefineSelectionModel(),
            headerUiMapper = RefineSelectionBottomSheetUiMappers.RefineSelectionHeaderUiMapper(),
            refineControlSelectionBodyUiMapper = RefineSelectionBottomSheetUiMappers.RefineControlSelectionBodyUiMapper(),
            refineRangeSelectionBodyUiMapper = RefineSelectionBottomSheetUiMappers.RefineRangeSelectionBodyUiMapper(stringProvider = get()),
            footerUiMapper = RefineSelectionBottomSheetUiMappers.RefineSelectionFooterUiMapper(),
        )
    }

    // The advanced fragment obtains this model scoped to its activity.
    viewModel { SearchRefineAdvancedViewModel() }
}
