/*
 * Shows a bottom sheet of selectable options taken from the fragment arguments and reports the
 * user's choice back through fragment results. The Builder packs the title, attribute, options,
 * selection type and any preselected value into the arguments. onCreate passes these to the view
 * model once, on first creation. onViewCreated wires the body widget in both directions: selection
 * changes go to the view model, and its body state comes back into the widget. View events then
 * decide which result key is published before the sheet dismisses itself.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchAttributeSelection
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.databinding.FragmentRefineSelectionControlBottomSheetBinding
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionControlBodyWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import unnamed.viewLifecycleBinding

/**
 * A [RefineSelectionBottomSheetFragment] that displays a generic list of options which can be selected by a control.
 * Depending on the [SelectionTypeEnum] one or more options can be selected.
 */
class RefineSelectionControlBottomSheetFragment : RefineSelectionBottomSheetFragment<FragmentRefineSelectionControlBottomSheetBinding>() {
    override var binding by viewLifecycleBinding<FragmentRefineSelectionControlBottomSheetBinding>()

    override val headerWidget: SearchRefineSelectionHeaderWidget
        get() = binding.header
    override val footerWidget: SearchRefineSelectionFooterWidget
        get() = binding.footer

    /**
     * Full screen only when the option count is strictly above the threshold: 6 options stay in a
     * normal sheet, 7 go full screen.
     */
    override fun isFullScreen(): Boolean =
        options.size > MIN_NUM_OF_ITEMS_FOR_FULL_SCREEN

    /**
     * Read lazily on first access; the safe cast yields null when the key is absent or was stored
     * as null by Builder.setSelected.
     */
    private val selected by lazy {
        requireArguments().getSerializable("args_item_selected") as? SearchAttribute
    }

    private val options by lazy {
        // Read lazily, so it needs the arguments to be set first; requireArguments throws without
        // them, and a missing key makes this non-null cast fail.
        requireArguments().getSerializable("args_search_attribute_values") as List<SearchItemAttributeSelection>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init runs only on a fresh creation, so the selection is not re-seeded from the arguments
        // when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            viewModel.perform(
                RefineSelectionViewModel.Action.Init(
                    title,
                    type,
                    attribute,
                    options,
                    selected,
                ),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is assigned here, before onViewCreated reads it, so the widget getters and
        // observers below find it set.
        binding =
            FragmentRefineSelectionControlBottomSheetBinding.inflate(
                inflater,
                container,
                false,
            )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The listener forwards the widget's whole current selection on each change. The footer
        // callback posts a FooterClick event into the same viewEvent stream that the observer
        // below handles.
        binding.refineSelectionBodyWidget.bind(
            selectedListener =
                object : SearchRefineSelectionControlBodyWidget.SelectionListener {
                    override fun onSelectedDataChangedListener(items: List<SearchItemAttributeSelection>) {
                        viewModel.perform(RefineSelectionViewModel.Action.ItemSelectionChanged(items))
                    }
                },
            isFullscreen = isFullScreen(),
            type = type,
            options = options,
            onFooterClick = { title, message ->
                viewModel.viewEvent.value =
                    RefineSelectionViewModel.ViewEvent.FooterClick(
                        title,
                        message,
                    )
            },
        )

        viewModel.viewEvent.observe(
            this,
            Observer {
                // Each submit event is a distinct type, so the smart cast picks the matching
                // onSubmit overload. Event types not listed here are ignored.
                when (it) {
                    is RefineSelectionViewModel.ViewEvent.OnSubmitResultFrom -> onSubmit(it)
                    is RefineSelectionViewModel.ViewEvent.OnSubmitResultTo -> onSubmit(it)
                    is RefineSelectionViewModel.ViewEvent.OnSubmit -> onSubmit(it)
                    is RefineSelectionViewModel.ViewEvent.OnRangeSubmit -> onSubmit(it)
                    is RefineSelectionViewModel.ViewEvent.Clear -> onClear()
                    is RefineSelectionViewModel.ViewEvent.ClearPreselectedRange -> onClearPreselectedRange(it)
                    is RefineSelectionViewModel.ViewEvent.Cancel -> dismiss()
                    is RefineSelectionViewModel.ViewEvent.FooterClick ->
                        attribute.footer?.let { footer ->
                            binding.footerComposeView.setViewCompositionStrategy(
                                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool,
                            )
                            // The footer is shown only when the attribute defines one, and it uses
                            // the attribute's own title and content rather than the values carried
                            // by the event. The composition strategy is set first so the footer
                            // composition is released when the view detaches or is released from a
                            // pool.
                            handleFooterAction(true, footer.title, footer.content)
                        }
                    is RefineSelectionViewModel.ViewEvent.FooterDismissed -> handleFooterAction(false, "", "")
                    else -> {
                        // no-op
                    }
                }
            },
        )

        viewModel.refineSelectionBodyState.observe(
            viewLifecycleOwner,
            Observer {
                // Every new body state replaces what the widget shows, so the view model stays the
                // source of the displayed selection.
                binding.refineSelectionBodyWidget.update(it)
            },
        )
    }

    /**
     * Only the first selected item's position is sent. It is null when the selection is null or
     * empty.
     */
    private fun onSubmit(result: RefineSelectionViewModel.ViewEvent.OnSubmit) {
        setFragmentResult(
            "RefineSelectionBottomSheetFragment.OnSubmitResult",
            bundleOf(
                "args_item_selected" to result.attribute,
                "args_attribute_selected_position" to result.selected?.firstOrNull()?.position,
            ),
        )
        dismiss()
    }

    /**
     * Publishes the lower bound of a range under its own key, with "args_from" carrying the value.
     */
    private fun onSubmit(result: RefineSelectionViewModel.ViewEvent.OnSubmitResultFrom) {
        setFragmentResult(
            "RefineSelectionBottomSheetFragment.OnSubmitResultFrom",
            bundleOf(
                "args_item_selected" to result.attribute,
                "args_from" to result.rangeFrom,
            ),
        )
        dismiss()
    }

    /**
     * Mirrors the lower-bound case but uses the "To" key and "args_to".
     */
    private fun onSubmit(result: RefineSelectionViewModel.ViewEvent.OnSubmitResultTo) {
        setFragmentResult(
            "RefineSelectionBottomSheetFragment.OnSubmitResultTo",
            bundleOf(
                "args_item_selected" to result.attribute,
                "args_to" to result.rangeTo,
            ),
        )
        dismiss()
    }

    /**
     * Uses different bundle keys from the other submits, namely the attribute key plus both
     * bounds, so listeners must read these names.
     */
    private fun onSubmit(result: RefineSelectionViewModel.ViewEvent.OnRangeSubmit) {
        setFragmentResult(
            "RefineSelectionBottomSheetFragment.OnRangeSubmitResult",
            bundleOf(
                "args_search_attribute_key" to result.attribute,
                "args_search_attribute_value_from" to result.from,
                "args_search_attribute_value_to" to result.to,
            ),
        )
        dismiss()
    }

    /**
     * Only the widget is cleared here. No result is sent and the sheet stays open.
     */
    private fun onClear() {
        binding.refineSelectionBodyWidget.deselectAll()
    }

    /**
     * The result key follows the selection type: DROPDOWN_RANGE_TO uses the "To" key, and every
     * other type uses the "From" key. Both bounds are sent either way.
     */
    private fun onClearPreselectedRange(result: RefineSelectionViewModel.ViewEvent.ClearPreselectedRange) {
        setFragmentResult(
            if (type == SelectionTypeEnum.DROPDOWN_RANGE_TO) {
                "RefineSelectionBottomSheetFragment.OnSubmitResultTo"
            } else {
                "RefineSelectionBottomSheetFragment.OnSubmitResultFrom"
            },
            bundleOf(
                "args_item_selected" to result.attribute,
                "args_from" to result.rangeFrom,
                "args_to" to result.rangeTo,
            ),
        )
        dismiss()
    }

    /**
     * Type-safe [RefineSelectionControlBottomSheetFragment] builder
     */
    class Builder(
        title: String,
        attribute: SearchAttribute,
        val options: List<SearchAttributeSelection> = emptyList(),
        val type: SelectionTypeEnum = SelectionTypeEnum.SINGLE,
    ) : RefineSelectionBottomSheetFragment.FragmentArgs(
            title = title,
            attribute = attribute,
        ) {
        /**
         * The constructor's type and options are written at once. A later setType overwrites the
         * same key. With the default empty options, isFullScreen is false.
         */
        init {
            args.putAll(
                bundleOf(
                    "args_selection_type" to type,
                    "args_search_attribute_values" to options,
                ),
            )
        }

        /**
         * Returns this builder, so calls can be chained before build.
         */
        fun setType(type: SelectionTypeEnum) = apply { args.putSerializable("args_selection_type", type) }

        /**
         * Passing null stores a null entry, which the fragment's selected property reads back as
         * null.
         */
        fun setSelected(selected: SearchAttribute?) = apply { args.putSerializable("args_item_selected", selected) }

        fun build() =
            RefineSelectionControlBottomSheetFragment().apply {
                // The builder's args bundle becomes the fragment's arguments, which the lazy
                // properties read later.
                arguments = args
            }
    }

    companion object {
        // Sheets with more options than this open full screen
        const val MIN_NUM_OF_ITEMS_FOR_FULL_SCREEN = 6
    }
}
