/*
 * Follows the trucks pager's pattern but passes L1TabId.VANS to the shared base constructor.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import nl.brisabex.android.features.searchrefine.data.L1TabId
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SellerProfileValues
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SearchRefineBasicVansPagerFragment : SearchRefineBasicPagerFragment(L1TabId.VANS) {
    /**
     * Koin's viewModel delegate ties this instance to this fragment rather than to its activity.
     */
    override val viewModel : SellerProfileValues by viewModel()
}
