/*
 * Shows a category feed page from a list of content sections passed in through the fragment
 * arguments. Sections whose type equals the EV answers value go to a vertical list with its own
 * title, and all other sections go to a carousel adapter in the main list. The view model is
 * scoped to the host activity and built from the category id and two injected stores. It records
 * displayed and clicked items and emits ItemsChanged, which fills both lists again from the same
 * argument content. Clicks are routed by section type to an in-app redirect, the item page, a new
 * search or a browser tab.
 */
package nl.brisabex.android.features.feeds.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.feeds.L1PageContent
import com.evtetec.android.core.datamodel.feeds.L1PageContentItem
import com.evtetec.android.core.datamodel.feeds.L1PageContentRecentSearchItem
import com.evtetec.android.core.datamodel.feeds.L1PageContentRecentViewedItem
import com.evtetec.android.core.datamodel.feeds.L1PageContentType
import nl.brisabex.android.activity.NewSearchStarterActivity
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.persistence.PersistenceStore
import nl.brisabex.android.utils.BrowserUtils
import nl.brisabex.android.utils.viewLifecycleBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.FragmentL1ContentBinding
import unnamed.InternalRedirectUtil
import unnamed.L1PageCarouselAdapter2
import unnamed.L1VerticalAdapter

class L1ContentFragment : MpFragment() {

    private val categoryId: Int by lazy {
        // Gives -1 only when the fragment has no arguments at all; a bundle that lacks the key
        // makes getInt return 0 instead.
        arguments?.getInt("keyCategoryId") ?: -1
    }
    private val factory: L1ViewModelFactory by lazy {
        L1ViewModelFactory(
            categoryId,
            get<HzUserSettings>(),
            get<PersistenceStore>(),
        )
    }

    private val l1ViewModel: L1ViewModel by lazy {
        // Scoped to the activity, so fragments in the same activity share one instance. The
        // factory is used only when that instance is first created, so a later fragment with
        // another categoryId receives the existing view model.
        ViewModelProvider(requireActivity(), factory).get(L1ViewModel::class.java)
    }

    private var binding: FragmentL1ContentBinding by viewLifecycleBinding()

    private val content: List<L1PageContent> by lazy {
        // The cast is unchecked; if the argument is missing or not a List, both lists end up
        // empty.
        arguments?.getSerializable(ARGS_L1_PAGE_RESPONSE) as? List<L1PageContent> ?: emptyList()
    }

    private val internalRedirectUtil by inject<InternalRedirectUtil>()

    /**
     * Every click is recorded with its position before it is routed by section type.
     */
    private val onItemClickListener: (Context, Int, L1PageContentType, L1PageContentItem) -> Unit =
        { context: Context, position: Int, type: L1PageContentType, item: L1PageContentItem ->
            l1ViewModel.onTrackCarouselItemClicked(position, item)
            when (type) {
                L1PageContentType.NEEDS_BASED_SEARCH,
                L1PageContentType.USER_FAVORITES,
                L1PageContentType.RECOMMENDATIONS,
                L1PageContentType.EV_POPULAR_CAR_BRANDS,
                L1PageContentType.EV_POPULAR_CAR_MODELS,
                L1PageContentType.EV_BASED_ON_NEED,
                L1PageContentType.BODY_TYPE,
                -> {
                    internalRedirectUtil.redirectToUri(context, item.actionLink)
                }

                L1PageContentType.RECENT_VIEWED -> {
                    // Assumes that recently viewed sections hold L1PageContentRecentViewedItem;
                    // any other item type makes the cast throw.
                    SingleVipFragmentActivity.startVipActivityForItemAndTitle(
                        requireActivity(),
                        (item as L1PageContentRecentViewedItem).adId,
                        item.displayTitle,
                        null,
                        view,
                    )
                }

                L1PageContentType.RECENT_SEARCHES -> {
                    NewSearchStarterActivity.searchFor(
                        (item as L1PageContentRecentSearchItem).searchParam,
                        context,
                    )
                }
                L1PageContentType.EV_FAQ -> {
                    // Nothing opens when the FAQ item has no action link.
                    item.actionLink?.let {
                        BrowserUtils.openUrlInChromeTab(it)
                    }
                }
                else -> Unit
            }
        }

    private val onTrackDisplayedListener = { analyticsLabel: String? ->
        l1ViewModel.onTrackCarouselItemDisplayed(analyticsLabel)
    }

    /**
     * Shows every feed carousel except the EV answers, which are shown as a vertical list by [verticalAdapter].
     * See [setAdapters] to see how it is divided.
     */
    private val adapter by lazy {
        L1PageCarouselAdapter2(
            onItemClickListener,
            onTrackDisplayedListener,
        )
    }
    private val verticalAdapter by lazy { L1VerticalAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentL1ContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapters()
        // Bound to the view lifecycle, so no events reach this fragment after its view is
        // destroyed.
        l1ViewModel.viewEventLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is L1ViewModel.L1Event.ItemsChanged -> setAdapters()
                else -> Unit
            }
        }
        val carouselList = binding.recyclerView
        carouselList.setHasFixedSize(true)
        carouselList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapters are already filled by setAdapters, so the lists show content as soon as
        // they are attached.
        carouselList.adapter = adapter

        binding.verticalRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.verticalRecyclerView.adapter = verticalAdapter
    }

    private fun setAdapters() {
        // The EV answers are shown as a vertical list, all other feed carousels in the main list.
        adapter.setItems(
            content.filterNot {
                it.type == L1PageContentType.EV_ANSWERS.value
            },
        )
        // Only the first EV answers section is used. For sections [A, EV_ANSWERS, B], the carousel
        // gets [A, B] and the vertical list gets the EV section's items and title. With no such
        // section, the vertical list and its title are left untouched.
        content.firstOrNull { it.type == L1PageContentType.EV_ANSWERS.value }?.let {
            verticalAdapter.setItems(it.items)
            binding.verticalRecyclerTitle.text = it.displayTitle
            binding.verticalRecyclerView.adapter = verticalAdapter
        }
    }

    companion object {

        const val TAG = "L1ContentFragment"

        private const val ARGS_L1_PAGE_RESPONSE = "args_l1_page_response"

        @JvmStatic
        fun newInstance(
            categoryId: Int,
            data: List<L1PageContent>,
        ): L1ContentFragment = L1ContentFragment().apply {
            arguments = Bundle().apply {
                // This key must match the one read by categoryId.
                putInt("keyCategoryId", categoryId)
                // The list must be an ArrayList at runtime so that it can be stored as
                // Serializable; any other List implementation makes this cast throw.
                putSerializable(ARGS_L1_PAGE_RESPONSE, data as ArrayList<L1PageContent>)
            }
        }
    }
}
