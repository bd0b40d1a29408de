/*
 * Shows the active search's filters as a horizontal chip bar and turns chip taps into actions on
 * the screen's own view model. The adapter shows a session taken from the SearchController
 * singleton, and chip callbacks are wired only when the view model allows bottom sheets. The view
 * model answers with events that open selection bottom sheets, open the refine view or start a new
 * search. Bottom sheets shown in the child fragment manager send their choices back as fragment
 * results, which become update actions on the adapter's session. A category pick made in a
 * separate activity reaches the host screen through the activity-scoped view model.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.databinding.SearchFilterChipsBarBinding
import nl.brisabex.android.datamodel.SpecialAttributeTypes
import nl.brisabex.android.event.MapSearchResultsReceivedEvent
import nl.brisabex.android.features.search.SearchResultsActivityViewModel
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.adapter.SearchRefineBadgeAdapter
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.RefineMainCategorySelectionActivity
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity.SelectionTypeEnum
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBadgeFragmentViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFiltersFragment : MpFragment() {

    /**
     * Shared singleton whose currentSearchSession is read when the adapter is built and again on
     * each parameterless updateView.
     */
    private var searchController: SearchController = SearchController.getInstance()
    /**
     * Scoped to the host activity, so actions performed here reach the search results screen
     * rather than staying in this fragment.
     */
    private val sharedViewModel: SearchResultsActivityViewModel by activityViewModels()
    private val viewModel: SearchRefineBadgeFragmentViewModel by viewModel()

    /**
     * Assigned in onCreateView, so every reader, including onNewIntent, must run while the view
     * exists.
     */
    private var binding: SearchFilterChipsBarBinding by viewLifecycleBinding()

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val startMainCategorySelectionActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult?.let {
                // Only a confirmed result refreshes the search; a cancelled category screen leaves
                // the results unchanged.
                if (it.resultCode == Activity.RESULT_OK) {
                    sharedViewModel.perform(SearchResultsActivityViewModel.ViewAction.OnSearchRefined)
                }
            }
        }

    /**
     * Built lazily on first use in onViewCreated, when activity and the view model are available,
     * and then kept for the fragment's lifetime. The two-argument form receives no listener, so
     * none of the callbacks below are wired when bottom sheets are disabled.
     */
    private val adapter: SearchRefineBadgeAdapter by lazy {
        if (viewModel.shouldDisplayBottomSheet) {
            SearchRefineBadgeAdapter(
                activity as MpFragmentActivity,
                searchController.currentSearchSession,
                onAdapterListener(),
            )
        } else {
            SearchRefineBadgeAdapter(
                activity as MpFragmentActivity,
                searchController.currentSearchSession,
            )
        }
    }

    /**
     * Most taps are handed to the view model, which decides what to show; a category tap instead
     * launches the category activity directly.
     */
    private fun onAdapterListener(): SearchRefineBadgeAdapter.Listener {
        return object : SearchRefineBadgeAdapter.Listener {
            override fun onRefineClickListener(searchSession: SearchSession) {
                viewModel.perform(SearchRefineViewModel.ViewAction.OnRefineClicked(searchSession))
            }

            override fun onCategoryClickListener(searchSession: SearchSession) {
                // Passes only the session id and the BADGE source, so the activity must look the
                // session up itself.
                val intent = RefineMainCategorySelectionActivity.createIntent(requireContext(), searchSession.id, SearchRefineSource.BADGE)
                startMainCategorySelectionActivityForResult.launch(intent)
            }

            override fun onItemAttributeClickListener(
                searchSession: SearchSession,
                atr: SearchAttribute?,
            ) {
                viewModel.perform(
                    SearchRefineViewModel.ViewAction.OnItemAttributeClicked(
                        searchSession,
                        atr,
                    ),
                )
            }

            override fun onItemNonAttributeClickListener(
                searchSession: SearchSession,
                type: SpecialAttributeTypes,
            ) {
                viewModel.perform(
                    SearchRefineViewModel.ViewAction.OnItemNonAttributeClicked(
                        searchSession,
                        type,
                    ),
                )
            }
        }
    }

    /**
     * Handles submissions from the option list sheet. A missing or non-SearchAttribute item gives
     * a null attribute, and a missing position becomes -1. The update targets
     * adapter.searchSession, the session the chips show now.
     */
    private fun onRefineSelectionControlSubmitResult(): FragmentResultListener {
        return FragmentResultListener { _, result ->
            val atr = result.getSerializable("args_item_selected") as? SearchAttribute
            val position = result.getInt("args_attribute_selected_position", -1)
            viewModel.perform(
                SearchRefineViewModel.ViewAction.OnUpdateAttribute(
                    adapter.searchSession,
                    atr,
                    position,
                ),
            )
        }
    }

    private fun onRefineSelectionRangeSubmitResult(): FragmentResultListener {
        return FragmentResultListener { _, result ->
            val atr = result.getSerializable("args_search_attribute_key") as? SearchAttribute
            // Bundle.getInt returns 0 when a key is absent, so a missing bound arrives as 0.
            val valueFrom = result.getInt("args_search_attribute_value_from")
            val valueTo = result.getInt("args_search_attribute_value_to")
            viewModel.perform(
                SearchRefineViewModel.ViewAction.OnUpdateAttributeRange(
                    adapter.searchSession,
                    atr,
                    valueFrom,
                    valueTo,
                ),
            )
        }
    }

    private fun onShowRefineRangeSelectionBottomSheetFragment(
        title: String,
        atr: SearchAttribute,
        valueFrom: Int,
        valueTo: Int,
    ) {
        // The range sheet reports back through the OnRangeSubmitResult key registered in
        // onViewCreated, which ends in onRefineSelectionRangeSubmitResult.
        RefineSelectionRangeBottomSheetFragment.Builder(title, atr, valueFrom, valueTo)
            .build()
            .show(childFragmentManager, "RefineSelectionBottomSheetFragment")
    }

    private fun onShowRefineSelectionBottomSheetFragment(
        title: String,
        atr: SearchAttribute,
        attributeSelections: List<SearchAttributeSelection>?,
        selectedItem: SearchAttribute?,
        type: SelectionTypeEnum,
    ) {
        // A null option list becomes an empty one before it reaches the builder; the result comes
        // back through the OnSubmitResult key.
        RefineSelectionControlBottomSheetFragment.Builder(title, atr, attributeSelections.orEmpty())
            .setSelected(selectedItem)
            .setType(type)
            .build()
            .show(childFragmentManager, "RefineSelectionBottomSheetFragment")
    }

    /**
     * The event's content is not used; it only triggers a refresh from the controller's current
     * session.
     */
    fun onEventMainThread(mapSearchResultsReceived: MapSearchResultsReceivedEvent?) {
        updateView()
    }

    fun onNewIntent() {
        // Returns the chip bar to its first chip. This reads binding, so it must only be called
        // while the view exists.
        binding.filterChips.smoothScrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchFilterChipsBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before the scroll listener and the first updateView,
        // because both use it.
        binding.filterChips.adapter = adapter
        binding.filterChips.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll passes the absolute horizontal offset, not the dx delta, to the
                // adapter.
                adapter.handleScrollOffsetChange(binding.filterChips.computeHorizontalScrollOffset())
            }
        })

        // First fill of the chips from the controller's current session.
        updateView()

        // Observed with viewLifecycleOwner so delivery stops when the view is destroyed; event
        // types not handled below are ignored.
        viewModel.viewEventLiveData.observe(viewLifecycleOwner) { viewEvent ->
            when (viewEvent) {
                is SearchRefineViewModel.ViewEvent.OnShowRefineSelectionBottomSheet -> {
                    onShowRefineSelectionBottomSheetFragment(
                        viewEvent.title,
                        viewEvent.attribute,
                        viewEvent.options,
                        viewEvent.selected,
                        viewEvent.type,
                    )
                }

                is SearchRefineViewModel.ViewEvent.OnShowRefineRangeSelectionBottomSheet -> {
                    onShowRefineRangeSelectionBottomSheetFragment(
                        viewEvent.title,
                        viewEvent.attribute,
                        viewEvent.from,
                        viewEvent.to,
                    )
                }

                is SearchRefineViewModel.ViewEvent.OnShowRefineView -> {
                    (activity as? AdSearchResultsActivity)?.showRefineView("chips")
                }

                is SearchRefineViewModel.ViewEvent.OnUpdateSearch -> {
                    // Starts a new search on the host screen using the params and id of the
                    // session carried by the event.
                    sharedViewModel.perform(SearchResultsActivityViewModel.ViewAction.OnNewSearch(viewEvent.searchSession.searchParams, viewEvent.searchSession.id))
                }

                else -> {
                    // Do nothing
                }
            }
        }

        // The request keys must match the ones the bottom sheets send. Tying them to
        // viewLifecycleOwner drops the listeners together with the view.
        childFragmentManager.setFragmentResultListener(
            "RefineSelectionBottomSheetFragment.OnSubmitResult",
            this.viewLifecycleOwner,
            onRefineSelectionControlSubmitResult(),
        )

        childFragmentManager.setFragmentResultListener(
            "RefineSelectionBottomSheetFragment.OnRangeSubmitResult",
            this.viewLifecycleOwner,
            onRefineSelectionRangeSubmitResult(),
        )
    }

    /**
     * Lets a caller push a specific session to the chips instead of the controller's current one.
     */
    fun updateView(searchSession: SearchSession) {
        adapter.updateView(searchSession)
    }

    private fun updateView() {
        updateView(searchController.currentSearchSession)
    }
}
