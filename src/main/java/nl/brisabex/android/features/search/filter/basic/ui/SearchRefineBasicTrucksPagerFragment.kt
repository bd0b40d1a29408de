/*
 * Gives the trucks tab of the basic refine pager its own Koin view model, and hands
 * SearchRefineTabEnum.TRUCKS to the base fragment.
 */
package nl.brisabex.android.features.search.filter.basic.ui

import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicTrucksPagerFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchRefineBasicTrucksPagerFragment : SearchRefineBasicPagerFragment(SearchRefineTabEnum.TRUCKS) {
    /**
     * Built on first read and never locked, so it should only be read on the main thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchRefineBasicTrucksPagerFragmentViewModel>()
    }
}
