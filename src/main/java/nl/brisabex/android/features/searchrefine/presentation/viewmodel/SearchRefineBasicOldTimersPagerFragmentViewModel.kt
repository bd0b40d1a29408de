/*
 * A separate view model type for the old-timers pager fragment, with every refine behaviour
 * inherited from the shared basic pager view model.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.formatter.NumberFormatter
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineBasicUiMappers

/**
 * Constructor arguments are forwarded to the parent in the order declared; because stringProvider
 * is marked val, callers can also read it from this class directly.
 */
class SearchRefineBasicOldTimersPagerFragmentViewModel(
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
    uiMappers
)
