/*
 * Fixes the shared basic search-refine pager fragment to the VANS tab and supplies its view model
 * from Koin.
 */
package nl.brisabex.android.features.searchrefine.basic.ui

import nl.brisabex.android.features.searchrefine.data.SearchRefineTabEnum
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicVansPagerFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchRefineBasicVansPagerFragment : SearchRefineBasicPagerFragment(SearchRefineTabEnum.VANS) {

    /**
     * Resolved on first access; LazyThreadSafetyMode.NONE has no locking, so read it from one
     * thread only.
     */
    override val viewModel: SearchRefineBasicVansPagerFragmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchRefineBasicVansPagerFragmentViewModel>()
    }
}
