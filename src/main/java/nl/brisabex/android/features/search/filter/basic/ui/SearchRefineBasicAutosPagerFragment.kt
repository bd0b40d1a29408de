/*
 * Provides the AUTOS page of the basic refine pager by handing that tab to the shared pager base
 * and supplying its own view model.
 */
package nl.brisabex.android.features.search.filter.basic.ui

import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicAutosPagerFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchRefineBasicAutosPagerFragment : SearchRefineBasicPagerFragment(SearchRefineTabEnum.AUTOS) {

    /**
     * Koin resolves this lazily, scoped to this fragment.
     */
    override val viewModel: SearchRefineBasicAutosPagerFragmentViewModel by viewModel()

}
