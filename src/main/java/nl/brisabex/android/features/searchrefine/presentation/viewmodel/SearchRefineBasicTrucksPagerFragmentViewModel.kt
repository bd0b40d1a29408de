/*
 * Names a view model for the trucks pager fragment that holds no logic beyond what the basic pager
 * view model supplies.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.formatter.NumberFormatter
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineBasicUiMappers

/**
 * The data model, use case, string provider, tracker, formatter and mappers pass straight to the
 * parent; only stringProvider is also kept as a public property here.
 */
class SearchRefineBasicTrucksPagerFragmentViewModel(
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
