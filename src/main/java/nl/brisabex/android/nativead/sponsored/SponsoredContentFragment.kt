/*
 * Shows a sponsored content page as a vertical list filled by the injected adapter. The view model
 * is either the one passed in or one from ViewModelProvider, built by SponsoredPageFactory from
 * the ad unit id and event source. Each non-empty element list it emits is pushed into the adapter
 * together with its advertiser, and a failed fetch finishes the host activity. Page-start tracking
 * runs only on first creation, and pause and resume are forwarded on.
 */
package nl.brisabex.android.nativead.sponsored

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.MpApplication
import nl.brisabex.android.databinding.SponsoredContentPageBinding
import nl.brisabex.android.nativead.model.EventSource
import nl.brisabex.android.nativead.sponsored.adapter.SponsoredContentAdapter
import nl.brisabex.android.utils.adobe.AdobeTracker
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

open class SponsoredContentFragment @JvmOverloads constructor(
    internal val sponsoredAdUnitId: String,
    eventSource: EventSource? = null,
    model: SponsoredContentViewModel? = null,
    private val analyticsTracker: MpAnalyticsTracker = MpAnalyticsTracker.get(),
    private val adobeTracker: AdobeTracker = MpApplication.getAdobeTracker(),
    private val overviewAdapter: SponsoredContentAdapter,
) : MpFragment() {

    private var binding by viewLifecycleBinding<SponsoredContentPageBinding>()

    private val viewModel: SponsoredContentViewModel by lazy {
        model ?: ViewModelProvider(
            this, SponsoredPageFactory(sponsoredAdUnitId, eventSource),
        )[SponsoredContentViewModel::class.java]
    }

    private fun initView() {
        binding.sponsoredElementRecyclerView.apply {
            // Qualified because inside apply a bare getLayoutManager() would call the
            // RecyclerView's own getter.
            layoutManager = this@SponsoredContentFragment.getLayoutManager()
            adapter = overviewAdapter
        }
    }

    private fun observeData() {
        viewModel.sponsoredContentElements.observe(viewLifecycleOwner, { elements ->
            if (!elements.isNullOrEmpty()) {
                val advertiser = viewModel.getAdvertiser()
                with(binding) {
                    overviewAdapter.updateItems(elements, advertiser, sponsoredElementRecyclerView)
                    overviewAdapter.notifyDataSetChanged()
                }
            }
        })
        viewModel.isFetchingFailedForSponsoredContent.observe(viewLifecycleOwner) {
            // Compared with true because the LiveData value may be null.
            if (it == true) {
                requireActivity().finish()
            }
        }
    }

    private fun getLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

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
        // A null activity counts as not finishing.
        viewModel.onPause(activity?.isFinishing == true)
        overviewAdapter.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state exists only on recreation, so a rotation or restore does not count a second
        // page start.
        if (savedInstanceState == null) {
            viewModel.trackPageStart(analyticsTracker, adobeTracker)
        }
        initView()
        observeData()
        // Set after observing and again for each new view; every click-out posts an event through
        // the view model.
        overviewAdapter.clickOutListener = { viewModel.postSponsoredContentClickEvent() }
    }

}
