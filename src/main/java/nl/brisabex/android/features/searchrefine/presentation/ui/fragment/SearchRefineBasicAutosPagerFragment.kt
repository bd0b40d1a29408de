/*
 * Binds the shared basic refine pager to the AUTOS tab and supplies its view model.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import nl.brisabex.android.features.searchrefine.data.L1TabId
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchRefineBasicAutosPagerFragment() : SearchRefineBasicPagerFragment(L1TabId.AUTOS) {
    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    override val viewModel by viewModel<SearchRefineBasicViewModel>()
}
