/*
 * Abstract base for one page of a basic search-refine pager: it shows dropdown widgets and a
 * search button, each driven by its own LiveData from the subclass-supplied viewModel. A tap on a
 * dropdown sends OnHubClicked to the viewModel. The viewModel answers with a ViewEvent that opens
 * either a selection activity or a bottom sheet. The chosen value comes back through
 * onActivityResult (keyed by request code) or through a child fragment result listener, and is fed
 * back as OnBrandSelected or OnUpdateAttribute. The activity-scoped L1ViewModel bridges the pages:
 * it forwards tab and search-result events in, and receives submit actions carrying the current
 * search session.
 */
package nl.brisabex.android.features.searchrefine.basic.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.evtetec.android.core.ui.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.databinding.FragmentSearchRefineBasicPagerBinding
import nl.brisabex.android.features.feeds.category.L1ViewModel
import nl.brisabex.android.features.searchrefine.data.SearchAttributeKeyEnum
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchRefineTabEnum
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineAdvancedActivity
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.RefineSelectionControlBottomSheetFragment
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineBasicButtonWidget
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.SearchRefineBasicPagerFragmentViewModel

/**
 * Concrete subclasses pass their rootTab through the constructor and must provide viewModel; every
 * other step here runs through that viewModel.
 */
abstract class SearchRefineBasicPagerFragment(
    val rootTab: SearchRefineTabEnum
) : MpFragment() {

    /**
     * Read lazily from the fragment arguments, and first forced in onCreate. If there is no
     * arguments bundle, requireArguments throws. If the key is absent or holds another type, the
     * non-null cast throws.
     */
    open val tabSelected: SearchRefineTabEnum by lazy {
        requireArguments().get(ARGS_TAB_TYPE_SELECTED) as SearchRefineTabEnum
    }

    /**
     * Assigned in onCreateView and read only from onViewCreated onwards, including inside the
     * observers.
     */
    private var binding: FragmentSearchRefineBasicPagerBinding by viewLifecycleBinding()
    /**
     * Holds a single slot, so each call to addOnLayoutChangedListener replaces the previous
     * listener. It is invoked with the fragment's current view, which may be null.
     */
    private var onLayoutChangedListener: ((View?) -> Unit)? = null

    fun addOnLayoutChangedListener(listener: (View?) -> Unit) {
        this.onLayoutChangedListener = listener
    }

    /**
     * Any result other than RESULT_OK, including a cancelled selection, is ignored. super is still
     * called in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Advanced filter screen
                1011 -> {
                    // The shared viewModel receives the session before the local viewModel is told
                    // the advanced submit happened. This is the reverse of the basic-submit order
                    // in the search button listener.
                    sharedViewModel.perform(
                        L1ViewModel.ViewAction.OnAdvancedFilterSubmitClicked(
                            viewModel.searchSession()
                        )
                    )
                    viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBtnAdvancedFilterSubmitClicked)
                }

                // Brand selection
                1115 -> {
                    // The position falls back to -1 when data is null or the extra is missing, so
                    // the viewModel must accept -1 as "no position".
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBrandSelected(
                            attributeItemSelected = getAttributeSelectedValueFromActivityResult(
                                data?.extras
                            ),
                            positionSelected = data?.getIntExtra(
                                "args_attribute_selected_position",
                                -1
                            ) ?: -1
                        )
                    )
                }

                // Any other attribute selection
                1116 -> {
                    // Generic attribute results from the activity never carry a position, unlike
                    // the bottom sheet path, which reads one from its bundle.
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnUpdateAttribute(
                            attributeItemSelected = getAttributeSelectedValueFromActivityResult(data?.extras),
                            positionSelected = -1
                        )
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shared by the activity-result path and the bottom-sheet path. Because of as?, a missing
     * bundle, a missing key or a value of another type all yield null rather than an exception.
     */
    private fun getAttributeSelectedValueFromActivityResult(
        data: Bundle?
    ): JsonSearchResult.SearchAttribute? {
        return data?.getSerializable(
            "args_item_selected"
        ) as? JsonSearchResult.SearchAttribute
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so the viewModel knows its tab
        // before the search in onResume.
        viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnTabSelected(tabSelected))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentSearchRefineBasicPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including returning from the advanced or selection activity, asks for a
        // fresh search and then re-notifies the layout listener.
        viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnNewSearchRequested)
        onLayoutChangedListener?.invoke(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All observers below are tied to viewLifecycleOwner. They stop when the view is destroyed
        // and are registered again for each new view.
        super.onViewCreated(view, savedInstanceState)

        // Init views
        binding.btnMoreFilters.setOnClickListener(onMoreFilterClickListener())

        // Observers: SharedViewModel
        sharedViewModel.viewEventLiveData.observe(viewLifecycleOwner) {
            // On a shared OnTabSelected event, each page re-sends its own tabSelected rather than
            // a tab taken from the event. Shared events of other types are ignored.
            when (it) {
                is L1ViewModel.ViewEvent.OnTabSelected -> {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnTabSelected(tabSelected)
                    )
                }
                is L1ViewModel.ViewEvent.OnSearchResultsReceived -> {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnSearchResultsReceived(it.data)
                    )
                }
            }
        }

        // Observers: PagerBasicViewModel
        viewModel.viewEventLiveData.observe(viewLifecycleOwner, onObserveViewEventLiveData())
        // The data model value itself is unused; each emission serves only as a signal that the
        // layout may have changed.
        viewModel.dataModelLiveData.observe(viewLifecycleOwner) {
            onLayoutChangedListener?.invoke(view)
        }
        viewModel.brandSelectUiMapperLiveData.observe(viewLifecycleOwner, onObserverBrandSelectUiMapperLiveData())
        viewModel.modelSelectUiMapperLiveData.observe(viewLifecycleOwner, onObserverModelSelectUiMapperLiveData())
        viewModel.priceSelectUiMapperLiveData.observe(viewLifecycleOwner, onObserverPriceUiMapperLiveData())
        viewModel.bodyTypeUiMapperLiveData.observe(viewLifecycleOwner, onObserverBodyTypeUiMapperLiveData())
        viewModel.constructionYearUiMapperLiveData.observe(
            viewLifecycleOwner,
            onObserverConstructionYearUiMapperLiveData()
        )
        viewModel.fuelSelectUiMapperLiveData.observe(viewLifecycleOwner, onObserverFuelSelectUiMapperLiveData())
        viewModel.searchButtonUiMapperLiveData.observe(viewLifecycleOwner, onObserverSearchButtonUiMapperLiveData())

        // The result listener is registered per view, so a bottom sheet result that arrives while
        // no view exists is held by the fragment manager until the next registration.
        onRefineSelectionControlBottomSheetFragmentResultListener()
    }

    /**
     * Each click first informs the viewModel, then opens the advanced screen with the session id.
     * Request code 1011 sends its OK result to the advanced-filter branch of onActivityResult.
     */
    private fun onMoreFilterClickListener(): View.OnClickListener {
        return View.OnClickListener {
            viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBtnMoreFiltersClicked)
            startActivityForResult(
                SearchRefineAdvancedActivity.createIntent(requireContext(), viewModel.searchSessionId),
                1011,
            )
        }
    }

    private fun onObserverSearchButtonUiMapperLiveData(): Observer<SearchRefineBasicButtonWidget.ViewState> {
        return Observer {
            // A new listener object is passed on every emission, so the widget always holds the
            // latest one.
            binding.btnSearch.show(it, object : SearchRefineBasicButtonWidget.Listener {
                override fun onClickListener() {
                    viewModel.perform(SearchRefineBasicPagerFragmentViewModel.ViewAction.OnBtnBasicFilterSubmitClicked)
                    sharedViewModel.perform(
                        L1ViewModel.ViewAction.OnBasicFilterSubmitClicked(
                            viewModel.searchSession()
                        )
                    )
                }
            })
        }
    }

    private fun onObserverConstructionYearUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            // This widget always reports CONSTRUCTION_YEAR_FROM. Each hub observer maps exactly
            // one widget to one fixed attribute key, and the viewModel decides what to open.
            binding.hubRefineConstructionYearFrom.show(it, object : HzDropdownWidget.Listener {
                override fun onClickListener() {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnHubClicked(SearchAttributeKeyEnum.CONSTRUCTION_YEAR_FROM)
                    )
                }
            })
        }
    }

    private fun onObserverFuelSelectUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineFuel.show(it, object : HzDropdownWidget.Listener {
                override fun onClickListener() {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnHubClicked(SearchAttributeKeyEnum.FUEL)
                    )
                }
            })
        }
    }

    private fun onObserverBodyTypeUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineBodyType.show(it, object : HzDropdownWidget.Listener {
                override fun onClickListener() {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnHubClicked(SearchAttributeKeyEnum.BODY)
                    )
                }
            })
        }
    }

    private fun onObserverPriceUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            // The price widget is tied to PRICE_TO only; no price-from key is sent from this
            // fragment.
            binding.hubRefinePriceTo.show(it, object : HzDropdownWidget.Listener {
                override fun onClickListener() {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnHubClicked(SearchAttributeKeyEnum.PRICE_TO)
                    )
                }
            })
        }
    }

    private fun onObserverModelSelectUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineModel.show(it, object : HzDropdownWidget.Listener {
                override fun onClickListener() {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnHubClicked(SearchAttributeKeyEnum.MODEL)
                    )
                }
            })
        }
    }

    private fun onObserverBrandSelectUiMapperLiveData(): Observer<HzDropdownWidget.ViewState> {
        return Observer {
            binding.hubRefineBrand.show(it, object : HzDropdownWidget.Listener {
                override fun onClickListener() {
                    viewModel.perform(
                        SearchRefineBasicPagerFragmentViewModel.ViewAction.OnHubClicked(SearchAttributeKeyEnum.BRAND)
                    )
                }
            })
        }
    }

    private fun onObserveViewEventLiveData(): Observer<SearchRefineBasicPagerFragmentViewModel.ViewEvent> {
        return Observer {
            // Only the activity event carries a request code; the bottom-sheet event returns its
            // result through the fragment result listener instead.
            when (it) {
                is SearchRefineBasicPagerFragmentViewModel.ViewEvent.OnShowRefineSelectionActivity -> {
                    onShowRefineSelectionActivity(
                        it.title,
                        it.attribute,
                        it.options,
                        it.selected,
                        it.type,
                        it.requestCode
                    )
                }
                is SearchRefineBasicPagerFragmentViewModel.ViewEvent.OnShowRefineSelectionBottomSheet -> {
                    onShowRefineSelectionBottomSheetFragment(
                        it.title,
                        it.attribute,
                        it.options,
                        it.selected,
                        it.type
                    )
                }
            }
        }
    }

    private fun onShowRefineSelectionActivity(
        title: String?,
        attribute: JsonSearchResult.SearchAttribute?,
        options: List<SearchAttributeSelection>?,
        selected: JsonSearchResult.SearchAttribute?,
        type: SearchRefineSelectionActivity.SelectionTypeEnum,
        requestCode: Int
    ) {
        // The requestCode comes from the viewModel, so it decides which onActivityResult branch
        // (for example 1115 for brands or 1116 for other attributes) handles the answer.
        startActivityForResult(
            SearchRefineSelectionActivity.createIntent(
                requireContext(),
                title,
                type,
                attribute,
                options,
                selected
            ),
            requestCode
        )
    }

    private fun onShowRefineSelectionBottomSheetFragment(
        title: String?,
        attribute: JsonSearchResult.SearchAttribute?,
        options: List<SearchAttributeSelection>?,
        selected: JsonSearchResult.SearchAttribute?,
        type: SearchRefineSelectionActivity.SelectionTypeEnum
    ) {
        // Null options become an empty list, because the builder takes a non-null list. The sheet
        // is shown on childFragmentManager, which is where the result listener below listens.
        RefineSelectionControlBottomSheetFragment
            .Builder(title, attribute, options ?: listOf())
            .setSelected(selected)
            .setType(type)
            .build()
            .show(childFragmentManager, "RefineSelectionBottomSheetFragment")
    }

    private fun onRefineSelectionControlBottomSheetFragmentResultListener() {
        // The key has to match the one the bottom sheet uses when it publishes its submit result.
        // The position defaults to -1 when the bundle lacks it.
        childFragmentManager.setFragmentResultListener(
            "RefineSelectionBottomSheetFragment.OnSubmitResult",
            viewLifecycleOwner
        ) { _, bundle ->

            viewModel.perform(
                SearchRefineBasicPagerFragmentViewModel.ViewAction.OnUpdateAttribute(
                    attributeItemSelected = getAttributeSelectedValueFromActivityResult(bundle),
                    positionSelected = bundle.getInt("args_attribute_selected_position", -1)
                )
            )
        }
    }

    /**
     * Read from onCreate onward, so a subclass must be able to supply it by then.
     */
    abstract val viewModel: SearchRefineBasicPagerFragmentViewModel

    /**
     * Scoped to the hosting activity, so all pager pages in that activity share one instance and
     * its events.
     */
    open val sharedViewModel: L1ViewModel by activityViewModels()

    companion object {
        // Whoever creates a subclass must put a SearchRefineTabEnum under this key, or tabSelected
        // throws in onCreate.
        const val ARGS_TAB_TYPE_SELECTED = "args_tab_type_selected"
    }
}
