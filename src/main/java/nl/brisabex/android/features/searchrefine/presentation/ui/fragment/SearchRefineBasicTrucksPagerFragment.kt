/*
 * Configures the basic search-refine pager for the TRUCKS tab and supplies its view model through
 * Koin.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import nl.brisabex.android.features.searchrefine.data.L1TabId
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SellerProfileValues
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SearchRefineBasicTrucksPagerFragment : SearchRefineBasicPagerFragment(L1TabId.TRUCKS) {
    /**
     * Koin resolves this view model lazily on first access, scoped to this fragment.
     */
    override val viewModel : SellerProfileValues by viewModel()
}
