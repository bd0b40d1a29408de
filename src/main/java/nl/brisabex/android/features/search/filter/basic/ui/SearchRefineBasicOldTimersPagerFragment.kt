/*
 * Provides the OLD_TIMERS page of the basic refine pager by passing that tab to the shared pager
 * base, with its own Koin-resolved view model.
 */
package nl.brisabex.android.features.search.filter.basic.ui

import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicOldTimersPagerFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchRefineBasicOldTimersPagerFragment :
    SearchRefineBasicPagerFragment(SearchRefineTabEnum.OLD_TIMERS) {

    override val viewModel: SearchRefineBasicOldTimersPagerFragmentViewModel by viewModel()

}
