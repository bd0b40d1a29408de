/*
 * Base bottom sheet for refine selections. It reads its title, selection type and search attribute
 * lazily from the fragment arguments and applies its style in onCreate. In onViewCreated it sets
 * up the sheet's behavior, then binds the header and footer widgets to the view model's state.
 * Clicks on the widgets go back to the view model as clear, close or submit actions. Subclasses
 * supply the binding, the optional widgets and whether the sheet fills the screen.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity.SelectionTypeEnum
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import nl.brisabex.android.features.searchrefine.presentation.viewmodel.RefineSelectionBottomSheetFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class RefineSelectionBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    //region viewBinding

    protected abstract val binding: VB
    /**
     * Nullable: when a subclass returns null, that widget is skipped and its state updates are
     * ignored.
     */
    protected abstract val headerWidget: SearchRefineSelectionHeaderWidget?
    protected abstract val footerWidget: SearchRefineSelectionFooterWidget?

    //endregion

    //region viewModel

    protected val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first access, which happens on the main thread in onViewCreated, so no lazy
        // locking is used.
        getViewModel<RefineSelectionBottomSheetFragmentViewModel>()
    }

    //endregion

    //region arguments

    protected val title: String by lazy {
        // A missing title gives an empty string rather than null; requireArguments throws if no
        // arguments were set.
        requireArguments().getString("args_title", "")
    }

    protected val type: SelectionTypeEnum by lazy {
        // Arguments must hold a SelectionTypeEnum under ARGS_SELECTION_TYPE; the Builder does not
        // add it, so without it this cast fails.
        requireArguments().getSerializable(ARGS_SELECTION_TYPE) as SelectionTypeEnum
    }

    protected val attribute: SearchAttribute by lazy {
        requireArguments().getSerializable("args_search_attribute_key") as SearchAttribute
    }

    //endregion

    //region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Define style that will be applied to all widgets
        // part of this bottom sheet.
        setStyle(STYLE_NORMAL, R.style.SearchRefineSelectionBottomSheet)
    }

    /**
     * The sheet is configured here and not in onCreate, because setFullHeight changes the binding
     * root's layout params, which needs the view to exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply configuration on this dialog.
        onConfigBottomSheetDialog(this.dialog as? BottomSheetDialog)

        // Observe widget states
        viewModel.headerWidgetViewState.observe(viewLifecycleOwner) { state ->
            headerWidget?.show(state, object : SearchRefineSelectionHeaderWidget.Listener {

                // Each new header state registers a fresh listener, so clicks always reach the
                // current view model.
                override fun onClearClicked() {
                    viewModel.perform(RefineSelectionBottomSheetFragmentViewModel.ViewAction.OnClear)
                }

                override fun onCloseClickListener() {
                    viewModel.perform(RefineSelectionBottomSheetFragmentViewModel.ViewAction.OnClose)
                }
            })
        }

        // The footer only sends submit; any result handling starts from the view model.
        viewModel.footerWidgetViewState.observe(viewLifecycleOwner) { state ->
            footerWidget?.show(state, object : SearchRefineSelectionFooterWidget.Listener {

                override fun onSubmitClickListener() {
                    viewModel.perform(RefineSelectionBottomSheetFragmentViewModel.ViewAction.OnSubmit)
                }
            })
        }
    }

    //endregion

    //region configuration

    /**
     * Called when the bottom sheet is configured.
     *
     * @param bottomSheetDialog the dialog about to be configured.
     */
    private fun onConfigBottomSheetDialog(bottomSheetDialog: BottomSheetDialog?) {
        // If the dialog is absent or not a BottomSheetDialog, the safe cast yields null and no
        // behavior is changed.
        bottomSheetDialog?.behavior?.apply {
            isDraggable = false
            // With dragging off and the sheet expanded, it opens at its content height and cannot
            // be dragged to another state.
            isFitToContents = true
            state = BottomSheetBehavior.STATE_EXPANDED

            if (isFullScreen()) {
                setFullHeight()
            }
        }
    }

    /**
     * Force the height of this dialog to the full display height.
     */
    private fun setFullHeight() {
        // This is null when the fragment has no activity, and the height then falls back to 0.
        val windowHeight = activity?.resources?.displayMetrics?.heightPixels

        // Expects the root to already have layout params. For example, heightPixels 2000 sets the
        // root to 2000 px tall, and reassigning the params lays it out again.
        binding.root.apply {
            layoutParams =
                layoutParams.apply { height = windowHeight ?: 0 }
        }
    }

    /**
     * Whether this dialog is shown full screen or wraps its content.
     */
    protected abstract fun isFullScreen(): Boolean

    //endregion

    //region builder

    open class Builder(val title: String, val attribute: SearchAttribute) {

        /**
         * Protected and mutable, so subclass builders can add more entries, such as the selection
         * type, before creating the fragment.
         */
        protected var args: Bundle = bundleOf(
            "args_title" to title,
            "args_search_attribute_key" to attribute
        )
    }

    //endregion

    //region companion object

    companion object {

        const val TAG = "RefineSelectionBottomSheetFragment"
        const val ARGS_SELECTION_TYPE = "args_selection_type"
        /**
         * The result keys are built from TAG, giving
         * "RefineSelectionBottomSheetFragment.OnSubmitResult" here.
         */
        const val RESULT_CONTROL_ATTRIBUTE_SUBMIT = "$TAG.OnSubmitResult"
        const val RESULT_RANGE_ATTRIBUTE_SUBMIT = "$TAG.OnRangeSubmitResult"

    }

    //endregion
}
