/*
 * Shows a bottom sheet where the user enters a from/to range for an attribute. The nested Builder
 * fixes the selection type to RANGE and stores both bounds as ints in the arguments. onCreate
 * passes the bounds, with the title, type and attribute, to the shared view model. The view model
 * then drives the range body widget through refineRangeSelectionBodyState, and text edits flow
 * back to it as OnRangeChanged. An OnRangeSubmit event is published as a fragment result with its
 * own request key, using the same from/to keys as the arguments, and the sheet then dismisses.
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
import nl.brisabex.android.databinding.FragmentRefineSelectionRangeBottomSheetBinding
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity.SelectionTypeEnum
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionRangeBodyWidget
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewAction.OnCreateRangeSelection
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewAction.OnRangeChanged
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewEvent.OnClose
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel.ViewEvent.OnRangeSubmit

/**
 * Bottom sheet that lets the user enter a from/to range for an attribute
 */
class RefineSelectionRangeBottomSheetFragment :
    RefineSelectionBottomSheetFragment<FragmentRefineSelectionRangeBottomSheetBinding>() {

    /**
     * A bound missing from the arguments reads as -1. For example, Builder(from = 100, to = 500)
     * gives Pair(100, 500), with first as from and second as to.
     */
    private val range: Pair<Int, Int> by lazy {
        Pair(
            requireArguments().getInt(ARGS_REFINE_ATTRIBUTE_VALUE_FROM, -1),
            requireArguments().getInt(ARGS_REFINE_ATTRIBUTE_VALUE_TO, -1)
        )
    }

    override var binding: FragmentRefineSelectionRangeBottomSheetBinding by viewLifecycleBinding()

    override val footerWidget: SearchRefineSelectionFooterWidget
        get() = binding.footer

    override val headerWidget: SearchRefineSelectionHeaderWidget
        get() = binding.header

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so the view model is reseeded from the arguments each time the
        // fragment is created.
        viewModel.perform(
            OnCreateRangeSelection(
                title = title,
                type = type,
                attribute = attribute,
                from = range.first,
                to = range.second
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRefineSelectionRangeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A range sheet always keeps the regular height, whatever its content.
     */
    override fun isFullScreen(): Boolean =
        false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Control-sheet events such as OnControlSubmit fall to the else branch and are ignored
        // here.
        viewModel.viewEvent.observe(this) { event ->
            when (event) {
                is OnRangeSubmit -> onSubmit(event)
                is OnClose -> dismiss()
                else -> Unit
            }
        }
        viewModel.refineRangeSelectionBodyState.observe(viewLifecycleOwner) { state ->
            binding.refineRangeSelectionBodyWidget.show(
                state,
                object : SearchRefineSelectionRangeBodyWidget.Listener {
                    override fun onRangeChangeListener(from: CharSequence?, to: CharSequence?) {
                        // Both fields are sent together as strings on every change, so the view
                        // model always receives the whole pair.
                        viewModel.perform(OnRangeChanged(from.toString(), to.toString()))
                    }
                }
            )
        }
    }

    /**
     * Submit the selected range through [setFragmentResult]
     */
    fun onSubmit(event: OnRangeSubmit) {
        // Uses a different request key from the control sheet, and puts the attribute under
        // "args_search_attribute_key" rather than the control sheet's "args_item_selected".
        setFragmentResult(
            "RefineSelectionBottomSheetFragment.OnRangeSubmitResult",
            bundleOf(
                "args_search_attribute_key" to event.attribute,
                ARGS_REFINE_ATTRIBUTE_VALUE_FROM to event.from,
                ARGS_REFINE_ATTRIBUTE_VALUE_TO to event.to
            )
        )
        // Dismisses only after the result is set, so the listener still receives it.
        dismiss()
    }

    /**
     * Creates the fragment with bundled arguments
     */
    class Builder(
        title: String,
        attribute: SearchAttribute,
        val from: Int,
        val to: Int
    ) : RefineSelectionBottomSheetFragment.Builder(title, attribute) {

        /**
         * Runs after the base constructor has set up args; unlike the control Builder, this
         * Builder has no setType, so the type stays RANGE.
         */
        init {
            this.args.putAll(
                bundleOf(
                    "args_selection_type" to SelectionTypeEnum.RANGE,
                    ARGS_REFINE_ATTRIBUTE_VALUE_FROM to from,
                    ARGS_REFINE_ATTRIBUTE_VALUE_TO to to
                )
            )
        }

        /**
         * The fragment gets its values only through arguments, so the lazy range can read them
         * again after the fragment is recreated.
         */
        fun build(): RefineSelectionRangeBottomSheetFragment {
            return RefineSelectionRangeBottomSheetFragment().apply {
                arguments = args
            }
        }
    }

    companion object {
        /**
         * The same keys serve both the input arguments and the submit result bundle, so the caller
         * reads bounds under the names it used when building.
         */
        const val ARGS_REFINE_ATTRIBUTE_VALUE_FROM = "args_search_attribute_value_from"
        const val ARGS_REFINE_ATTRIBUTE_VALUE_TO = "args_search_attribute_value_to"
    }
}
