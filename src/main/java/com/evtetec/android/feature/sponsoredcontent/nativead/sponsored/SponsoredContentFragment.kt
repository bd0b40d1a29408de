/*
 * Shows the sponsored content elements in a vertical list and follows the view model's results.
 * The view model is either passed in or created per fragment from dependencies in the Koin scope.
 * onCreateView inflates the binding, then onViewCreated wires the list, observers and click-out
 * handling. A failed fetch closes the host activity, and pause and resume are passed on to the
 * view model and adapter.
 */
package com.evtetec.android.feature.sponsoredcontent.nativead.sponsored

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.nativead.model.EventSource
import org.koin.android.ext.android.getKoinScope
import unnamed.AnalyticsTracker
import unnamed.BaseFragment
import unnamed.OverviewAdapter
import unnamed.SponsoredContentPageBinding
import unnamed.SponsoredContentViewModelFactory
import unnamed.viewLifecycleBinding

/**
 * Fragment that shows the elements of the sponsored content in a list.
 */
class SponsoredContentFragment @JvmOverloads constructor(
    private val sponsoredAdUnitId: String,
    eventSource: EventSource? = null,
    viewModel: SponsoredContentViewModel? = null,
    private val analyticsTracker: AnalyticsTracker,
    private val overviewAdapter: OverviewAdapter,
) : BaseFragment() {

    /**
     * Each read builds a new layout manager, because one layout manager can be attached to only
     * one RecyclerView, and the view may be rebuilt.
     */
    private val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    // uses the view model passed to the constructor, if any; otherwise creates one
    private val viewModel: SponsoredContentViewModel by lazy {
        // Because ViewModelProvider scopes to this fragment, a created view model survives
        // configuration changes and the factory is only used when none exists yet.
        viewModel
            ?: ViewModelProvider(
                this,
                SponsoredContentViewModelFactory(
                    sponsoredAdUnitId = sponsoredAdUnitId,
                    source = eventSource,
                    sponsoredContentRepository = getKoinScope().get(),
                    eventTracker = getKoinScope().get(),
                ),
            ).get(
                SponsoredContentViewModel::class.java,
            )
    }

    private var binding: SponsoredContentPageBinding by viewLifecycleBinding()

    private fun initView() {
        binding.sponsoredElementRecyclerView.also {
            it.layoutManager = layoutManager
            it.adapter = overviewAdapter
        }
    }

    private fun observeData() {
        viewModel.sponsoredContentElements.observe(viewLifecycleOwner) { elements ->
            if (!elements.isNullOrEmpty()) {
                // Null or empty lists are ignored, so the adapter keeps showing the elements it
                // already had.
                overviewAdapter.updateItems(elements, viewModel.advertiser, binding.sponsoredElementRecyclerView)
                // After the items are replaced, the whole list is redrawn.
                overviewAdapter.notifyDataSetChanged()
            }
        }

        viewModel.isFetchingFailedForSponsoredContent.observe(viewLifecycleOwner) { isFetchingFailed ->
            if (isFetchingFailed == true) {
                // Only an explicit true closes the screen; null or false leaves it open.
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = SponsoredContentPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Tells the view model whether this pause comes from the activity finishing rather than a
        // temporary leave.
        viewModel.onPause(activity?.isFinishing == true)
        overviewAdapter.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A saved state exists only when the fragment is re-created, so page start is tracked once
        // per visit, not again after rotation.
        if (savedInstanceState == null) {
            viewModel.trackPageStart(analyticsTracker)
        }

        // The adapter and layout manager are attached before observing, so data delivered at once
        // already has a list to fill.
        initView()
        observeData()

        // Clicks leading out of the content are reported through the view model as sponsored
        // content click events.
        overviewAdapter.setClickOutListener {
            viewModel.postSponsoredContentClickEvent()
        }
    }
}
