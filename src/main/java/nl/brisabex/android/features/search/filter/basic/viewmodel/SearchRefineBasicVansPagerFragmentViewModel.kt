/*
 * Gives the vans tab a view model class of its own that passes every dependency unchanged to
 * SearchRefineBasicPagerFragmentViewModel, so SearchRefineBasicVansPagerFragment can resolve it by
 * type.
 */
package nl.brisabex.android.features.search.filter.basic.viewmodel

import com.evtetec.android.base.StringProvider
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineBasicUiMappers
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Besides going to the base, stringProvider also stays readable here as a public property.
 */
class SearchRefineBasicVansPagerFragmentViewModel(
    dataModel: SearchRefineBasicModel,
    searchRefineUseCase: SearchRefineUseCase,
    val stringProvider: StringProvider,
    analyticsTracker: MpAnalyticsTracker,
    uiMappers: SearchRefineBasicUiMappers
): SearchRefineBasicPagerFragmentViewModel(
    dataModel,
    searchRefineUseCase,
    stringProvider,
    analyticsTracker,
    uiMappers
)
