/*
 * Shows a bottom sheet where the user picks from a list of attribute options. The nested Builder
 * writes the title, attribute, options, selection type and optional preselection into the
 * arguments bundle, and the fragment reads them back lazily. In onCreate it hands them once to the
 * shared view model, which then drives rendering through refineSelectionBodyState. Selection
 * changes from the body widget go back to the view model as OnSelectedChanged, and the view model
 * answers with OnControlSubmit or OnClose events. A submit is published as a fragment result under
 * a fixed request key, and the sheet then dismisses itself.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.databinding.FragmentRefineSelectionControlBottomSheetBinding
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity.SelectionTypeEnum
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionControlBodyWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewAction.OnCreateControlSelection
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewAction.OnSelectedChanged
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewEvent.OnClose
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewEvent.OnControlSubmit

/**
 * Bottom sheet that lets the user pick an attribute value from a list of options
 */
class RefineSelectionControlBottomSheetFragment :
    RefineSelectionBottomSheetFragment<FragmentRefineSelectionControlBottomSheetBinding>() {

    /**
     * Read on first access from the entry Builder wrote; a missing entry makes the cast to a
     * non-null List throw, so this fragment must be created through Builder.
     */
    private val options: List<SearchAttributeSelection> by lazy {
        requireArguments().getSerializable("args_search_attribute_values") as List<SearchAttributeSelection>
    }

    /**
     * The safe cast yields null when setSelected was never called or was given null, which means
     * no option starts preselected.
     */
    private val selected: SearchAttribute? by lazy {
        requireArguments().getSerializable("args_item_selected") as? SearchAttribute
    }

    override var binding: FragmentRefineSelectionControlBottomSheetBinding by viewLifecycleBinding()

    override val footerWidget: SearchRefineSelectionFooterWidget
        get() = binding.footer

    override val headerWidget: SearchRefineSelectionHeaderWidget
        get() = binding.header

    /**
     * Strictly greater than the threshold: 6 options keep a regular sheet and 7 open it full
     * screen.
     */
    override fun isFullScreen(): Boolean =
        options.size > MIN_NUM_OF_ITEMS_FOR_FULL_SCREEN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the view model before any view exists; title, type and attribute come from the
        // base class's reading of the same arguments bundle.
        viewModel.perform(
            OnCreateControlSelection(
                title = title,
                type = type,
                attribute = attribute,
                options = options,
                selected = selected
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRefineSelectionControlBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only submit and close events matter here; any other ViewEvent, such as a range submit,
        // falls to the else branch and is ignored.
        viewModel.viewEvent.observe(this) { event ->
            when (event) {
                is OnControlSubmit -> onSubmit(event)
                is OnClose -> dismiss()
                else -> Unit
            }
        }
        // Every new body state re-shows the widget with a fresh listener, so the widget always
        // reports back to the current view model.
        viewModel.refineSelectionBodyState.observe(viewLifecycleOwner) { state ->
            binding.refineSelectionBodyWidget.show(
                state,
                object : SearchRefineSelectionControlBodyWidget.Listener {
                    override fun onSelectedDataChangedListener(
                        items: List<SearchItemAttributeSelection>
                    ) {
                        // Changes are not kept in the fragment; they round-trip through the view
                        // model, which builds the later submit event from them.
                        viewModel.perform(OnSelectedChanged(items))
                    }
                }
            )
        }
    }

    /**
     * Submit the selected item through [setFragmentResult]
     */
    fun onSubmit(event: OnControlSubmit) {
        // The caller must listen on this exact request key. The position comes from the first
        // selected item only, and is null when the selection is null or empty.
        setFragmentResult(
            "RefineSelectionBottomSheetFragment.OnSubmitResult",
            bundleOf(
                "args_item_selected" to event.attribute,
                "args_attribute_selected_position" to event.selected?.firstOrNull()?.position
            )
        )
        // Dismisses only after the result is set, so the listener receives it even though the
        // sheet closes.
        dismiss()
    }

    /**
     * Creates the fragment with bundled arguments
     */
    class Builder : RefineSelectionBottomSheetFragment.Builder {

        /**
         * Stores the options both as a property and in the bundle. The selection type starts as
         * SINGLE, and setType can overwrite it because it writes to the same key. The default
         * empty list gives a sheet with no choices that never goes full screen.
         */
        constructor(
            title: String,
            attribute: SearchAttribute,
            options: List<SearchAttributeSelection> = emptyList()
        ) : super(title, attribute) {
            this.options = options
            args.putAll(
                bundleOf(
                    "args_selection_type" to SelectionTypeEnum.SINGLE,
                    "args_search_attribute_values" to options
                )
            )
        }

        val options: List<SearchAttributeSelection>
        /**
         * Sets the currently selected attribute
         */
        fun setSelected(attribute: SearchAttribute?) = apply {
            // Uses the same key that the fragment's selected property reads.
            args.putSerializable("args_item_selected", attribute)
        }

        /**
         * Sets the type of refine selection options
         */
        fun setType(type: SelectionTypeEnum) = apply {
            args.putSerializable("args_selection_type", type)
        }

        /**
         * The values reach the fragment only through arguments, so the lazy properties can read
         * them again when the fragment is recreated.
         */
        fun build(): RefineSelectionControlBottomSheetFragment {
            return RefineSelectionControlBottomSheetFragment().apply {
                arguments = args
            }
        }
    }

    companion object {
        /**
         * Option count above which isFullScreen returns true.
         */
        const val MIN_NUM_OF_ITEMS_FOR_FULL_SCREEN = 6
    }
}
