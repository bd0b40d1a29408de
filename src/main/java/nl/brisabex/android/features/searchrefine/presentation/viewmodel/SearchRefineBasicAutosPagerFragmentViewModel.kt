/*
 * Gives the autos pager fragment its own view model type, while all refine behaviour comes from
 * the shared basic pager view model.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.formatter.NumberFormatter
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineBasicUiMappers

/**
 * The six arguments reach the parent in declared order; stringProvider is also declared as a val,
 * so it stays readable as a public property of this class.
 */
class SearchRefineBasicAutosPagerFragmentViewModel(
    dataModel: SearchRefineBasicModel,
    searchRefineUseCase: SearchRefineUseCase,
    val stringProvider: StringProvider,
    analyticsTracker: AnalyticsTracker,
    numberFormatter: NumberFormatter,
    uiMappers: SearchRefineBasicUiMappers,
) : SearchRefineBasicPagerFragmentViewModel(
    dataModel,
    searchRefineUseCase,
    stringProvider,
    analyticsTracker,
    numberFormatter,
    uiMappers,
)
