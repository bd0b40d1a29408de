/*
 * Supplies the vans pager fragment with a distinct view model class whose behaviour all lives in
 * the basic pager parent.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.formatter.NumberFormatter
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel
import nl.brisabex.android.features.searchrefine.presentation.mapper.SearchRefineBasicUiMappers

/**
 * Each of the six dependencies is handed to the parent unchanged; the val on stringProvider also
 * exposes it as a property of this subclass.
 */
class SearchRefineBasicVansPagerFragmentViewModel(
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
