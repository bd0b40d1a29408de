/*
 * Shows a bottom sheet where the user picks a numeric from–to range for one search attribute.
 * RangeBuilder packs the title, attribute, RANGE selection type and starting bounds into the
 * arguments. On first creation those arguments seed the view model. The view model's body state
 * then drives the range widget, and each edit is sent back to it. Its view events submit the range
 * as a fragment result, clear the widget or close the sheet.
 */
package com.evtetec.android.feature.search.refine.presentation.ranges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.databinding.FragmentRefineSelectionRangeBottomSheetBinding
import com.evtetec.android.feature.search.refine.presentation.selection.RefineSelectionBottomSheetFragment
import com.evtetec.android.feature.search.refine.presentation.selection.SelectionTypeEnum
import com.evtetec.android.feature.search.refine.presentation.selection.SellerProfileEditState
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionRangeBodyWidget
import unnamed.viewLifecycleBinding

internal class RefineSelectionRangeBottomSheetFragment
    : RefineSelectionBottomSheetFragment<FragmentRefineSelectionRangeBottomSheetBinding>() {

    companion object {
        const val ARGS_REFINE_ATTRIBUTE_VALUE_FROM = "args_search_attribute_value_from"
        const val ARGS_REFINE_ATTRIBUTE_VALUE_TO = "args_search_attribute_value_to"
    }

    override var binding: FragmentRefineSelectionRangeBottomSheetBinding by viewLifecycleBinding()

    override val footerWidget: SearchRefineSelectionFooterWidget
        get() = binding.footer

    override val headerWidget: SearchRefineSelectionHeaderWidget
        get() = binding.header

    override fun isFullScreen(): Boolean =
        false

    // Bounds passed in the arguments; -1 when a bound is missing.
    private val range by lazy {
        // Read lazily, on first use in onCreate. requireArguments throws if the fragment was made
        // without arguments rather than through RangeBuilder.build. For example, from 10 and to 50
        // give the pair (10, 50).
        requireArguments().run {
            getInt(ARGS_REFINE_ATTRIBUTE_VALUE_FROM, -1) to getInt(ARGS_REFINE_ATTRIBUTE_VALUE_TO, -1)
        }
    }

    // The constructor's from and to become the initial bounds.
    class RangeBuilder(
        title: String,
        attribute: SearchAttribute,
        val from: Int,
        val to: Int,
    ) : RefineSelectionBottomSheetFragment.FragmentArgs(title, attribute) {

        /**
         * Adds the RANGE selection type and both bounds to the arguments the base FragmentArgs
         * already holds for title and attribute.
         */
        init {
            args.putAll(
                bundleOf(
                    "args_selection_type" to SelectionTypeEnum.RANGE,
                    ARGS_REFINE_ATTRIBUTE_VALUE_FROM to from,
                    ARGS_REFINE_ATTRIBUTE_VALUE_TO to to,
                ),
            )
        }

        /**
         * Uses the builder's own args bundle as the new fragment's arguments.
         */
        fun build(): RefineSelectionRangeBottomSheetFragment =
            RefineSelectionRangeBottomSheetFragment().also { fragment ->
                fragment.arguments = args
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment is being recreated, so RangeInit with the argument
        // bounds is sent only on a fresh creation.
        if (savedInstanceState == null) {
            viewModel.perform(
                SellerProfileEditState.InstallPrompt.RangeInit(
                    title,
                    type,
                    attribute,
                    range.first,
                    range.second,
                ),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        FragmentRefineSelectionRangeBottomSheetBinding.inflate(inflater, container, false).also {
            binding = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only Submit, Clear and Dismiss events are handled; any other event is ignored.
        viewModel.viewEvent.observe(
            this,
            { event ->
                if (event is SellerProfileEditState.ViewEvent.Submit) {
                    onSubmit(event)
                } else if (event is SellerProfileEditState.ViewEvent.Clear) {
                    onClear()
                } else if (event is SellerProfileEditState.ViewEvent.Dismiss) {
                    dismiss()
                }
            },
        )

        // Every new body state re-renders the widget and attaches a fresh listener. The listener
        // turns the widget's text into Strings, keeps a missing text as null, and reports the pair
        // as RangeChanged.
        viewModel.refineRangeSelectionBodyState.observe(
            viewLifecycleOwner,
            { state ->
                binding.refineRangeSelectionBodyWidget.show(
                    state!!,
                    object : SearchRefineSelectionRangeBodyWidget.OnRangeChangeListener {
                        override fun onRangeChangeListener(fromText: CharSequence?, toText: CharSequence?) {
                            viewModel.perform(
                                SellerProfileEditState.InstallPrompt.RangeChanged(
                                    fromText?.toString(),
                                    toText?.toString(),
                                ),
                            )
                        }
                    },
                )
            },
        )
    }

    // Resets only the widget; the view model receives no action from this method.
    private fun onClear() {
        binding.refineRangeSelectionBodyWidget.clearSelection()
    }

    // Publishes the attribute and the chosen bounds under the shown result key. The bounds use the
    // same keys as the arguments, so a listener reads them with the companion constants.
    fun onSubmit(event: SellerProfileEditState.ViewEvent.Submit) {
        setFragmentResult(
            "RefineSelectionBottomSheetFragment.OnRangeSubmitResult",
            bundleOf(
                "args_search_attribute_key" to event.attribute,
                ARGS_REFINE_ATTRIBUTE_VALUE_FROM to event.from,
                ARGS_REFINE_ATTRIBUTE_VALUE_TO to event.to,
            ),
        )
        // Closes the sheet only after the result has been set.
        dismiss()
    }
}
