/*
 * Hosts the basic search refine screen as a ViewPager2 with linked tabs, one per
 * SearchRefineTabEnum entry. The activity-scoped L1ViewModel holds the selected tab index and
 * delivers events. On a submit event the fragment saves the tab, rebuilds the pager and starts a
 * new results search. Each page reports its view through updateViewPagerHeight so the pager can
 * resize to that page's content.
 */
package nl.brisabex.android.features.search.filter.basic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.databinding.FragmentSearchRefineBasicBinding
import nl.brisabex.android.features.feeds.category.L1ViewModel
import nl.brisabex.android.features.feeds.category.L1ViewModel.ViewAction
import nl.brisabex.android.features.feeds.category.L1ViewModel.ViewEvent
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.ui.adapter.SearchRefineBasicPagerAdapter
import nl.brisabex.android.utils.viewLifecycleBinding

class SearchRefineBasicFragment : MpFragment() {

    /**
     * Activity scope lets other fragments of the same activity share tab state and submit events,
     * and lastTabSelected survives this fragment's view being recreated.
     */
    private val sharedViewModel: L1ViewModel by activityViewModels()

    private var binding: FragmentSearchRefineBasicBinding by viewLifecycleBinding()

    /**
     * Each call builds a new adapter, and passes updateViewPagerHeight as the callback through
     * which pages hand back their view for resizing.
     */
    private fun getAdapter() = SearchRefineBasicPagerAdapter(childFragmentManager, lifecycle, ::updateViewPagerHeight)

    private fun onFilterSubmitClicked(searchSession: SearchSession) {
        // Read before the adapter swap below, because a fresh adapter does not keep the old
        // position.
        val selectedTabIndex = binding.viewPager.currentItem
        sharedViewModel.perform(ViewAction.OnLastTabSelected(selectedTabIndex))

        binding.viewPager.let {
            // A fresh adapter gives the pages new instances, and the saved index is applied again
            // straight after so the user stays on the same tab.
            it.adapter = getAdapter()
            it.setCurrentItem(selectedTabIndex)
        }

        AdSearchResultsActivity.startNewSearchForParams(searchSession.searchParams, requireContext())
    }

    private fun updateViewPagerHeight(view: View?) {
        // Posting waits until the view is laid out so view.width is known. Measuring at exact
        // width with unspecified height gives the content's natural height: a 1080-wide page with
        // 640 of content measures 640.
        view?.post {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // Skipped when the height already matches, which avoids an extra layout pass.
            if (binding.viewPager.layoutParams.height != view.measuredHeight) {
                with(binding.viewPager) {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        height = view.measuredHeight
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchRefineBasicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = getAdapter()
        // Restores the tab the user last had, as kept in the shared view model.
        binding.viewPager.setCurrentItem(sharedViewModel.lastTabSelected)

        // Each position indexes SearchRefineTabEnum.values(), so the adapter must not report more
        // pages than the enum has entries. Passing true rebuilds the tabs whenever the adapter's
        // data changes.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            val tabEnum = SearchRefineTabEnum.values()[position]
            tab.text = getString(tabEnum.titleRes)
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                sharedViewModel.perform(ViewAction.OnTabSelected(position))

                // Rebinds every page after each tab switch, which also lets the mediator refresh
                // the tabs.
                binding.viewPager.adapter?.notifyDataSetChanged()
            }
        })

        // Tied to the view lifecycle so events are only handled while binding is valid.
        sharedViewModel.viewEventLiveData.observe(viewLifecycleOwner) { viewEvent ->
            when (viewEvent) {
                is ViewEvent.OnFilterSubmitClicked -> onFilterSubmitClicked(viewEvent.searchSession)
            }
        }
    }

    companion object {
        const val TAG = "SearchRefineBasicFragment"

        @JvmStatic
        fun newInstance(): SearchRefineBasicFragment = SearchRefineBasicFragment()
    }

}
