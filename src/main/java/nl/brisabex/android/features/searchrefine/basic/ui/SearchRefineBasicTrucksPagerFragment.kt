/*
 * Fixes the shared basic search-refine pager fragment to the TRUCKS tab and supplies its view
 * model from Koin.
 */
package nl.brisabex.android.features.searchrefine.basic.ui

import nl.brisabex.android.features.searchrefine.data.SearchRefineTabEnum
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicTrucksPagerFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchRefineBasicTrucksPagerFragment : SearchRefineBasicPagerFragment(SearchRefineTabEnum.TRUCKS) {

    /**
     * Resolved on first access; LazyThreadSafetyMode.NONE has no locking, so read it from one
     * thread only.
     */
    override val viewModel: SearchRefineBasicTrucksPagerFragmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchRefineBasicTrucksPagerFragmentViewModel>()
    }
}
