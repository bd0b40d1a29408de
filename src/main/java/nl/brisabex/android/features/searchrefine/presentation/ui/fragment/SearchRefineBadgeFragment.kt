/*
 * Shows the current search session's filters as a horizontally scrolling row of chips and turns
 * chip taps into actions on a fragment-scoped view model. The view model answers with one-shot
 * view events, which this fragment turns into the refine view, a selection or range bottom sheet,
 * or a new search request on the view model it shares with the host activity. Values submitted in
 * those bottom sheets come back as fragment results on the child fragment manager and go to the
 * view model as submit actions. The chip adapter is built lazily on its first use in
 * onViewCreated, because it needs the activity and a context.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.core.datamodel.SearchNonAttributeEnum
import com.evtetec.android.feature.search.config.ModuleConfig
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchAttributeSelection
import com.evtetec.android.feature.search.event.MapSearchResultsReceivedEvent
import com.evtetec.android.feature.search.refine.presentation.ranges.RefinePredefinedRangesFragment
import com.evtetec.android.feature.search.refine.presentation.ranges.RefineSelectionRangeBottomSheetFragment
import com.evtetec.android.feature.search.refine.presentation.selection.RefineSelectionBottomSheetFragment
import com.evtetec.android.feature.search.refine.presentation.selection.RefineSelectionControlBottomSheetFragment
import com.evtetec.android.feature.search.refine.presentation.selection.SelectionTypeEnum

import nl.brisabex.android.activity.search.LrpActivity
import nl.brisabex.android.databinding.FragmentSearchFilterChipsBarBinding
import nl.brisabex.android.features.search.LrpViewModel
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.features.searchrefine.presentation.adapter.chips.FilterChipDataProvider
import nl.brisabex.android.features.searchrefine.presentation.adapter.chips.SearchRefineBadgeAdapter
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.RefineMainCategorySelectionActivity
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineFragmentViewModel
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BaseActivity
import unnamed.BaseFragment
import unnamed.ChipsEventTracker
import unnamed.SearchRefineResources
import unnamed.SearchSession
import unnamed.SearchSessionManager
import unnamed.getKoinScope
import unnamed.viewLifecycleBinding

class SearchRefineBadgeFragment : BaseFragment() {

    /**
     * Source of the session the chips show, both when the adapter is built and on every refresh.
     */
    private var searchController = SearchSessionManager.getInstance()

    /**
     * Owned by the host activity, so search requests and main-category results sent here reach the
     * activity's state, not this fragment's.
     */
    private val sharedViewModel: LrpViewModel by activityViewModels()
    /**
     * Fragment-scoped view model from Koin; its view events are observed in onViewCreated.
     */
    private val viewModel: SearchRefineFragmentViewModel by viewModel()

    /**
     * Set in onCreateView and tied to the view lifecycle, so the scroll listener and onNewIntent
     * rely on the view existing when they run.
     */
    private var binding: FragmentSearchFilterChipsBarBinding by viewLifecycleBinding()
    /**
     * Passed as the source in the attribute and non-attribute click actions.
     */
    private val searchRefineSource =  SearchRefineSource.PILL

    /**
     * Registered as a property so it exists before the fragment is created, as the Activity Result
     * API requires; only RESULT_OK is forwarded, and a cancelled selection is ignored.
     */
    private val startMainCategorySelectionActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            sharedViewModel.perform(LrpViewModel.Action.MainCategoryResult)
        }
    }

    /**
     * Lazy because it casts the activity and needs a context; the session is captured once here,
     * and later changes arrive through updateView. The data provider is passed as a lambda, so the
     * adapter builds it when it needs it.
     */
    private val adapter by lazy {
        SearchRefineBadgeAdapter(
            activity as BaseActivity,
            searchController.getCurrentSearchSession(),
            { createFilterChipsDataProvider() },
            onAdapterListener()
        )
    }

    /**
     * Public entry point for pushing a given session into the chips.
     */
    fun updateView(searchSession: SearchSession) {
        adapter.updateView(searchSession)
    }

    /**
     * Refreshes from whichever session the manager holds at the moment of the call.
     */
    private fun updateView() {
        updateView(searchController.getCurrentSearchSession())
    }

    /**
     * Builds a new provider on each call; requireContext throws if the fragment is detached.
     * isCarSearch is a lambda, so every read checks the current search params instead of a value
     * frozen at creation.
     */
    internal fun createFilterChipsDataProvider(): FilterChipDataProvider =
        FilterChipDataProvider.create(
            context = requireContext(),
            eventTracker = ChipsEventTracker(),
            moduleConfig = getKoinScope().get<ModuleConfig>(),
            searchRefineResources = getKoinScope().get<SearchRefineResources>(),
            isCarSearch = { searchController.getCurrentSearchParams().isCarSearch },
        )

    /**
     * The category tap opens an activity directly, while every other tap is forwarded to the view
     * model, which decides what to show.
     */
    private fun onAdapterListener(): SearchRefineBadgeAdapter.Listener = object : SearchRefineBadgeAdapter.Listener {
        override fun onCategoryClickListener(searchSession: SearchSession) {
            // Only the session id travels in the intent; the result returns through the launcher
            // registered above.
            val intent = RefineMainCategorySelectionActivity.createIntent(
                context = requireContext(),
                searchSessionId = searchSession.id,
                source = SearchRefineSource.PILL,
            )
            startMainCategorySelectionActivityForResult.launch(intent)
        }

        // The attribute may be null and is forwarded unchanged.
        override fun onItemAttributeClickListener(searchSession: SearchSession, attribute: SearchAttribute?) {
            viewModel.perform(
                SearchRefineViewModel.Action.AttributeClick(
                    searchSession,
                    attribute,
                    searchRefineSource
                )
            )
        }

        override fun onItemNonAttributeClickListener(searchSession: SearchSession, type: SearchNonAttributeEnum) {
            viewModel.perform(
                SearchRefineViewModel.Action.NonAttributeClick(
                    searchSession,
                    type,
                    searchRefineSource
                )
            )
        }

        override fun onRefineClickListener(searchSession: SearchSession) {
            viewModel.perform(SearchRefineViewModel.Action.RefineClick(searchSession))
        }
    }

    /**
     * Shows the dialog only when no fragment with this tag is added and options are non-null. A
     * tagged fragment that is found but not added fails takeIf and counts as absent, so a new
     * dialog is shown.
     */
    private fun onShowRefinePredefinedRange(title: String, attribute: SearchAttribute?, selected: SearchAttribute?, options: List<SearchAttributeSelection>?, minValue: Int, maxValue: Int) {
        childFragmentManager.findFragmentByTag("REFINE_PREDEFINED_RANGES_FRAGMENT")
            ?.takeIf { it.isAdded }
            ?: options?.let {
                RefinePredefinedRangesFragment.Builder(title, attribute, it, selected, minValue, maxValue)
                    .build()
                    .show(childFragmentManager, "REFINE_PREDEFINED_RANGES_FRAGMENT")
        }
    }

    /**
     * Both bottom sheets share this tag, so an open sheet blocks opening another. A missing
     * fragment gives null and then true, so the sheet shows; an added one gives false; a fragment
     * that is not a RefineSelectionBottomSheetFragment also casts to null and lets the sheet show.
     */
    private fun onShowRefineRangeSelectionBottomSheetFragment(title: String, attribute: SearchAttribute?, minValue: Int, maxValue: Int) {
        val hasToShowRefineSelectionBottomSheet =
            (childFragmentManager.findFragmentByTag("RefineSelectionBottomSheetFragment") as? RefineSelectionBottomSheetFragment)
                ?.isAdded
                ?.not()
                ?: true

        if (hasToShowRefineSelectionBottomSheet) {
            RefineSelectionRangeBottomSheetFragment
                .RangeBuilder(title, attribute, minValue, maxValue)
                .build()
                .show(childFragmentManager, "RefineSelectionBottomSheetFragment")
        }
    }

    /**
     * Uses the same duplicate guard as the range sheet; null options become an empty list before
     * building.
     */
    private fun onShowRefineSelectionBottomSheetFragment(title: String,
                                                         attribute: SearchAttribute?,
                                                         options: List<SearchAttributeSelection>?,
                                                         selected: SearchAttribute?,
                                                         type: SelectionTypeEnum) {
        val hasToShowRefineSelectionBottomSheet =
            (childFragmentManager.findFragmentByTag("RefineSelectionBottomSheetFragment") as? RefineSelectionBottomSheetFragment)
                ?.isAdded
                ?.not()
                ?: true

        if (hasToShowRefineSelectionBottomSheet) {
            RefineSelectionControlBottomSheetFragment
                .Builder(title, attribute, options ?: emptyList())
                .setSelected(selected)
                .setType(type)
                .build()
                .show(childFragmentManager, "RefineSelectionBottomSheetFragment")
        }
    }

    /**
     * Inflated without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchFilterChipsBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The event's content is ignored; any call just reloads the chips from the manager's current
     * session.
     */
    fun onEventMainThread(mapSearchResultsReceived: MapSearchResultsReceivedEvent?) {
        updateView()
    }

    /**
     * Brings the chip row back to its first chip.
     */
    fun onNewIntent() {
        binding.filterChips.smoothScrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting the adapter is the first access, so the lazy adapter is created here.
        binding.filterChips.adapter = adapter
        binding.filterChips.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Passes the absolute horizontal offset rather than dx, so the adapter always gets
                // the total scroll position.
                adapter.handleScrollOffsetChange(binding.filterChips.computeHorizontalScrollOffset())
            }
        })

        // Fills the chips once the adapter is attached.
        updateView()

        // contentIfNotHandled yields each event's content once, so a re-observed event after a
        // view recreation is null and falls into the empty else branch, like any unlisted event
        // type.
        viewModel.viewEventLiveData.observe(viewLifecycleOwner) { event ->
            when (val content = event.contentIfNotHandled) {
                is SearchRefineViewModel.ViewEvent.ShowRefineView -> {
                    (activity as? LrpActivity)?.showRefineView("chips")
                }

                is SearchRefineViewModel.ViewEvent.ShowSelectionBottomSheet -> {
                    onShowRefineSelectionBottomSheetFragment(
                        title = content.title,
                        attribute = content.attribute,
                        options = content.options,
                        selected = content.selected,
                        type = content.type
                    )
                }

                is SearchRefineViewModel.ViewEvent.ShowRangeSelection -> {
                    onShowRefineRangeSelectionBottomSheetFragment(
                        title = content.title,
                        attribute = content.attribute,
                        minValue = content.from,
                        maxValue = content.to
                    )
                }

                is SearchRefineViewModel.ViewEvent.ShowPredefinedRange -> {
                    onShowRefinePredefinedRange(
                        title = content.title,
                        attribute = content.attribute,
                        selected = content.selected,
                        options = content.options,
                        minValue = content.from,
                        maxValue = content.to
                    )
                }

                is SearchRefineViewModel.ViewEvent.ShowSearch -> {
                    // Asks for a search with the refined params that replaces the session with the
                    // same id, with trackDifferences set.
                    sharedViewModel.perform(
                        LrpViewModel.Action.RequestSearch(
                            searchParams = content.searchSession.searchParams,
                            replaceSearchSessionId = content.searchSession.id,
                            trackDifferences = true
                        )
                    )
                }

                else -> {}
            }
        }

        // Fires when a selection sheet submits. The session is read from the adapter when the
        // result arrives, and a missing position key gives -1.
        childFragmentManager.setFragmentResultListener("RefineSelectionBottomSheetFragment.OnSubmitResult", viewLifecycleOwner) { _, result ->
            viewModel.perform(
                SearchRefineViewModel.Action.RefineSelectionControlSubmit(
                    adapter.searchSession,
                    attribute = result.getSerializable("args_item_selected") as? SearchAttribute,
                    position = result.getInt("args_attribute_selected_position", -1),
                    source = SearchRefineSource.PILL,
                )
            )
        }

        // Range submit; a missing from or to key reads as 0, since Bundle.getInt defaults to 0
        // when no default is given.
        childFragmentManager.setFragmentResultListener("RefineSelectionBottomSheetFragment.OnRangeSubmitResult", viewLifecycleOwner) { _, result ->
            viewModel.perform(
                SearchRefineViewModel.Action.RefineSelectionRangeSubmit(
                    adapter.searchSession,
                    source = SearchRefineSource.PILL,
                    attribute = result.getSerializable("args_search_attribute_key") as? SearchAttribute,
                    min = result.getInt("args_search_attribute_value_from"),
                    max = result.getInt("args_search_attribute_value_to")
                )
            )
        }
    }

}
