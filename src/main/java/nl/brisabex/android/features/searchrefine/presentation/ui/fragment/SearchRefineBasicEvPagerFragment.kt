/*
 * Binds the shared basic refine pager to the EV tab and supplies its view model.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import nl.brisabex.android.features.searchrefine.data.L1TabId
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchRefineBasicEvPagerFragment() : SearchRefineBasicPagerFragment(L1TabId.EV) {
    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    override val viewModel by viewModel<SearchRefineBasicViewModel>()
}
