/*
 * Binds the badge fragment to the shared search-refine view model logic, adding no state or
 * behaviour of its own.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.formatter.NumberFormatter
import nl.brisabex.android.features.searchrefine.SearchRefineAnalytics
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineAttributeUseCase
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase

/**
 * All five dependencies go to the parent constructor unchanged and in the same order, so building
 * this class needs exactly what the parent needs.
 */
class SearchRefineBadgeFragmentViewModel(
    searchRefineUseCase: SearchRefineUseCase,
    searchRefineAttributeUseCase: SearchRefineAttributeUseCase,
    searchRefineAnalytics: SearchRefineAnalytics,
    numberFormatter: NumberFormatter,
    stringProvider: StringProvider,
) : SearchRefineViewModel(
    searchRefineUseCase,
    searchRefineAttributeUseCase,
    searchRefineAnalytics,
    numberFormatter,
    stringProvider,
)
