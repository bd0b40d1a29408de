/*
 * Drives one tab of the basic search-refine pager by binding the dropdown and button widgets in
 * its layout to a view model supplied by each subclass. The tab comes from the fragment arguments.
 * It is sent to the view model in onCreate and again whenever the activity-scoped shared model
 * reports a tab selection. Each widget's LiveData emission re-renders that widget with a click
 * listener that starts an activity for result, and onActivityResult maps those results back into
 * view model actions by request code. Both submit paths hand the view model's search session to
 * the shared model, and one optional layout callback runs on every resume and data change.
 */
package nl.brisabex.android.features.search.filter.basic.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.databinding.FragmentSearchRefineBasicPagerBinding
import nl.brisabex.android.features.feeds.category.L1ViewModel
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.searchrefine.data.toSearchItemAttributeSelectionList
import nl.brisabex.android.features.search.filter.basic.viewmodel.SearchRefineBasicPagerFragmentViewModel
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineBasicButtonWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineAdvancedActivity as SearchRefineActivity
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity
import nl.brisabex.android.utils.viewLifecycleBinding

abstract class SearchRefineBasicPagerFragment(
    val rootTab: SearchRefineTabEnum
) : MpFragment() {

    /**
     * Every action in this class goes through its perform method and every widget reads its
     * LiveData. onCreate already calls it, so a subclass must have it ready by then.
     */
    abstract val viewModel: SearchRefineBasicPagerFragmentViewModel
    /**
     * activityViewModels scopes this to the host activity, so every fragment in that activity
     * using the same type gets the same instance.
     */
    open val sharedViewModel: L1ViewModel by activityViewModels()

    private var binding by viewLifecycleBinding<FragmentSearchRefineBasicPagerBinding>()
    /**
     * Read on first access. requireArguments throws if no arguments were set, and the cast throws
     * if the key is absent or holds another type, so callers must put a SearchRefineTabEnum under
     * ARGS_TAB_TYPE_SELECTED.
     */
    open val tabSelected: SearchRefineTabEnum by lazy {
        requireArguments().get(ARGS_TAB_TYPE_SELECTED) as SearchRefineTabEnum
    }

    /**
     * Holds at most one callback. It stays null until addOnLayoutChangedListener is called, and
     * until then both invoke sites do nothing.
     */
    private var onLayoutChangedListener: ((View?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the view model knows its tab before the observers attach
        // in onViewCreated.
        viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnTabSelected(tabSelected))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored for the observers and click listeners below, which all read it, so it has to be
        // assigned before onViewCreated runs.
        binding = FragmentSearchRefineBasicPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh search on every resume, including the return from a selection or
        // advanced activity, whose result reaches onActivityResult before onResume.
        viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnNewSearchRequested)
        // Passes the current root view, which the listener's View? type allows to be null.
        onLayoutChangedListener?.invoke(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnMoreFilters.setOnClickListener(onMoreFilterClickListener())

        // A tab-selection event re-sends this fragment's own tabSelected and takes nothing from
        // the event itself. Search results are forwarded unchanged, and any other event type is
        // ignored by this when.
        sharedViewModel.viewEventLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is L1ViewModel.ViewEvent.OnTabSelected -> {
                    viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnTabSelected(tabSelected))
                }
                is L1ViewModel.ViewEvent.OnSearchResultsReceived -> {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnSearchResultsReceived(
                            it.data
                        )
                    )
                }
            }
        }

        // The emitted value is unused. Each change only reports the view to the layout listener.
        viewModel.dataModelLiveData.observe(viewLifecycleOwner) {
            onLayoutChangedListener?.invoke(view)
        }

        // Each widget gets its own observer, and each emission calls show again with the new state
        // and a newly built click listener.
        viewModel.brandSelectUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverBrandSelectUiMapperLiveData()
        )
        viewModel.modelSelectUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverModelSelectUiMapperLiveData()
        )
        viewModel.priceSelectUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverPriceUiMapperLiveData()
        )
        viewModel.mileageSelectUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverMileageUiMapperLiveData()
        )
        viewModel.bodyTypeUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverBodyTypeUiMapperLiveData()
        )
        viewModel.constructionYearUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverConstructionYearUiMapperLiveData()
        )
        viewModel.fuelSelectUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverFuelSelectUiMapperLiveData()
        )
        viewModel.searchButtonUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverSearchButtonUiMapperLiveData()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK trigger no view model action, but super is still called
        // below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SEARCH_REFINE_ADVANCED_FILTER -> {
                    // The shared model is handed searchSession() before the local submit action
                    // runs, so it receives the session as it stands before that action.
                    sharedViewModel.perform(L1ViewModel.ViewAction.OnAdvancedFilterSubmitClicked(viewModel.searchSession()))
                    viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBtnAdvancedFilterSubmitClicked)
                }
                REQUEST_CODE_SEARCH_REFINE_BRAND_SELECT -> {
                    // Brand has its own request code because only its result also reads a
                    // position. With null data the position is null, and a missing extra gives -1.
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBrandSelected(
                            getAttributeSelectedValueFromActivityResult(data),
                            data?.getIntExtra(
                                "args_attribute_selected_position",
                                -1
                            )
                        )
                    )
                }
                REQUEST_CODE_SEARCH_REFINE_SELECTION -> {
                    // Model, fuel, price, mileage, body type and construction year all return
                    // under this one code, so only the returned attribute tells the view model
                    // which filter changed. A missing or mistyped extra sends null.
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnUpdateAttribute(
                            getAttributeSelectedValueFromActivityResult(data)
                        )
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns null when data is null, when the extra is absent, or when it is not a
     * SearchAttribute, because as? yields null instead of throwing.
     */
    private fun getAttributeSelectedValueFromActivityResult(data: Intent?): JsonSearchResult.SearchAttribute? {
        return data?.let {
            it.getSerializableExtra("args_item_selected") as? JsonSearchResult.SearchAttribute
        }
    }

    private fun onMoreFilterClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // The view model hears of the click before the advanced activity starts. That activity
            // receives only the session id and replies under the advanced-filter code.
            viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBtnMoreFiltersClicked)
            startActivityForResult(
                SearchRefineActivity.createIntent(requireContext(), viewModel.searchSessionId()),
                REQUEST_CODE_SEARCH_REFINE_ADVANCED_FILTER
            )
        }
    }

    /**
     * Brand is a single-choice selection built from brandList and the current brandSelected. Its
     * result returns under the brand code, so the position is read as well.
     */
    private fun onObserverBrandSelectUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineBrand.show(
                it,
                object : HzDropdownWidget.Listener {
                    override fun onClickListener() {
                        startActivityForResult(
                            SearchRefineSelectionActivity.createIntent(
                                requireContext(),
                                getString(R.string.searchBrand),
                                SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE,
                                viewModel.brandAttribute,
                                viewModel.brandList,
                                viewModel.brandSelected
                            ),
                            REQUEST_CODE_SEARCH_REFINE_BRAND_SELECT
                        )
                    }
                }
            )
        }
    }

    private fun onObserverModelSelectUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineModel.show(
                it,
                object : HzDropdownWidget.Listener {
                    override fun onClickListener() {
                        // If modelAttribute is null, the click does nothing. Otherwise it opens a
                        // multiple-choice selection built from that attribute and modelSelected.
                        viewModel.modelAttribute?.let { modelAttribute ->
                            startActivityForResult(
                                SearchRefineSelectionActivity.createIntent(
                                    requireContext(),
                                    getString(R.string.searchModel),
                                    SearchRefineSelectionActivity.SelectionTypeEnum.MULTIPLE,
                                    modelAttribute,
                                    viewModel.modelAttribute?.toSearchItemAttributeSelectionList(),
                                    viewModel.modelSelected
                                ),
                                REQUEST_CODE_SEARCH_REFINE_SELECTION
                            )
                        }
                    }
                }
            )
        }
    }

    private fun onObserverFuelSelectUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineFuel.show(
                it,
                object : HzDropdownWidget.Listener {
                    override fun onClickListener() {
                        // Same guard as the model dropdown: with no fuelAttribute, the click is
                        // ignored.
                        viewModel.fuelAttribute?.let { fuelAttribute ->
                            startActivityForResult(
                                SearchRefineSelectionActivity.createIntent(
                                    requireContext(),
                                    getString(R.string.searchFuel),
                                    SearchRefineSelectionActivity.SelectionTypeEnum.MULTIPLE,
                                    fuelAttribute,
                                    viewModel.fuelAttribute?.toSearchItemAttributeSelectionList(),
                                    viewModel.fuelSelected
                                ),
                                REQUEST_CODE_SEARCH_REFINE_SELECTION
                            )
                        }
                    }
                }
            )
        }
    }

    private fun onObserverPriceUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefinePriceTo.show(
                it,
                object : HzDropdownWidget.Listener {
                    override fun onClickListener() {
                        // Price, mileage and construction year use attributes read without a null
                        // check, so each click starts a single-choice selection directly.
                        startActivityForResult(
                            SearchRefineSelectionActivity.createIntent(
                                requireContext(),
                                getString(R.string.searchPriceTo),
                                SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE,
                                viewModel.priceAttribute,
                                viewModel.priceAttribute.toSearchItemAttributeSelectionList(),
                                viewModel.priceToSelected
                            ),
                            REQUEST_CODE_SEARCH_REFINE_SELECTION
                        )
                    }
                }
            )
        }
    }

    private fun onObserverMileageUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineMileageTo.show(
                it,
                object : HzDropdownWidget.Listener {
                    override fun onClickListener() {
                        // The current choice shown is mileageToSelected, and the result comes back
                        // under the shared selection code.
                        startActivityForResult(
                            SearchRefineSelectionActivity.createIntent(
                                requireContext(),
                                getString(R.string.searchMileage),
                                SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE,
                                viewModel.mileageAttribute,
                                viewModel.mileageAttribute.toSearchItemAttributeSelectionList(),
                                viewModel.mileageToSelected
                            ),
                            REQUEST_CODE_SEARCH_REFINE_SELECTION
                        )
                    }
                }
            )
        }
    }

    private fun onObserverBodyTypeUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineBodyType.show(
                it,
                object : HzDropdownWidget.Listener {
                    override fun onClickListener() {
                        // Unlike the other dropdowns, the screen title comes from the attribute's
                        // own name and not from a string resource.
                        viewModel.bodyTypeAttribute?.let { bodyTypeAttribute ->
                            startActivityForResult(
                                SearchRefineSelectionActivity.createIntent(
                                    requireContext(),
                                    viewModel.bodyTypeAttribute?.name,
                                    SearchRefineSelectionActivity.SelectionTypeEnum.MULTIPLE,
                                    bodyTypeAttribute,
                                    viewModel.bodyTypeAttribute?.toSearchItemAttributeSelectionList(),
                                    viewModel.bodyTypeSelected
                                ),
                                REQUEST_CODE_SEARCH_REFINE_SELECTION
                            )
                        }
                    }
                }
            )
        }
    }

    private fun onObserverConstructionYearUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineConstructionYearFrom.show(
                it,
                object : HzDropdownWidget.Listener {
                    override fun onClickListener() {
                        // constructionYearFromSelected is passed as the current choice for this
                        // single selection.
                        startActivityForResult(
                            SearchRefineSelectionActivity.createIntent(
                                requireContext(),
                                getString(R.string.searchConstructionYearFrom),
                                SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE,
                                viewModel.constructionYearAttribute,
                                viewModel.constructionYearAttribute.toSearchItemAttributeSelectionList(),
                                viewModel.constructionYearFromSelected
                            ),
                            REQUEST_CODE_SEARCH_REFINE_SELECTION
                        )
                    }
                }
            )
        }
    }

    private fun onObserverSearchButtonUiMapperLiveData(): Observer<SearchRefineBasicButtonWidget.ViewState> {
        return Observer {
            binding.btnSearch.show(
                it,
                object : SearchRefineBasicButtonWidget.Listener {
                    override fun onClickListener() {
                        // The order is the reverse of the advanced path: the local submit runs
                        // first, and only then does the shared model receive searchSession(), so
                        // it sees the session after that action.
                        viewModel.perform(
                            SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBtnBasicFilterSubmitClicked
                        )
                        sharedViewModel.perform(
                            L1ViewModel.ViewAction.OnBasicFilterSubmitClicked(
                                viewModel.searchSession()
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Overwrites any earlier listener, so the last call wins. The listener fires on each resume
     * and each dataModelLiveData change.
     */
    fun addOnLayoutChangedListener(listener: (View?) -> Unit) {
        onLayoutChangedListener = listener
    }

    companion object {
        /**
         * Public so that callers building this fragment can put the tab under this key, and
         * tabSelected reads it back.
         */
        const val ARGS_TAB_TYPE_SELECTED = "args_tab_type_selected"

        // Request codes for the activities started from this fragment
        private const val REQUEST_CODE_SEARCH_REFINE_ADVANCED_FILTER = 1011
        /**
         * The values differ, so onActivityResult can tell the results apart, and every selection
         * except brand shares the next code.
         */
        private const val REQUEST_CODE_SEARCH_REFINE_BRAND_SELECT = 1115
        private const val REQUEST_CODE_SEARCH_REFINE_SELECTION = 1116
    }
}
