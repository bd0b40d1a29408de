/*
 * Binds the shared basic refine pager to the OLD_TIMERS tab and supplies its view model.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import nl.brisabex.android.features.searchrefine.data.L1TabId
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchRefineBasicOldTimersPagerFragment() : SearchRefineBasicPagerFragment(L1TabId.OLD_TIMERS) {
    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    override val viewModel by viewModel<SearchRefineBasicViewModel>()
}
