/*
 * Gives the vans tab of the basic refine pager its own Koin view model, and hands
 * SearchRefineTabEnum.VANS to the base fragment.
 */
package nl.brisabex.android.features.search.filter.basic.ui

import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicVansPagerFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchRefineBasicVansPagerFragment : SearchRefineBasicPagerFragment(SearchRefineTabEnum.VANS) {
    /**
     * Built on first read and never locked, so it should only be read on the main thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchRefineBasicVansPagerFragmentViewModel>()
    }
}
