/*
 * A base bottom sheet for refine selection screens: subclasses supply the view binding, the
 * optional header and footer widgets and whether the sheet fills the screen. Title, selection type
 * and attribute are read lazily from the fragment arguments. In onViewCreated it pads for the
 * gesture inset, configures the sheet behavior, then observes the view model's header and footer
 * view states, passing each widget click back as a viewModel.perform action. handleFooterAction
 * draws a Compose dialog whose dismissal writes to viewModel.viewEvent.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtetec.android.feature.search.R
import com.evtetec.android.feature.search.compose.CarFilterExplanatoryDialog
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

internal abstract class RefineSelectionBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    companion object {
        internal const val TAG = "RefineSelectionBottomSheetFragment"
        internal const val ARGS_SELECTION_TYPE = "args_selection_type"

        /**
         * Result keys are built from TAG, so this one equals
         * "RefineSelectionBottomSheetFragment.OnSubmitResult".
         */
        internal const val RESULT_CONTROL_ATTRIBUTE_SUBMIT = "$TAG.OnSubmitResult"
        internal const val RESULT_RANGE_ATTRIBUTE_SUBMIT = "$TAG.OnRangeSubmitResult"
        internal const val RESULT_SUBMIT_RANGE_FROM = "$TAG.OnSubmitResultFrom"
        internal const val RESULT_SUBMIT_RANGE_TO = "$TAG.OnSubmitResultTo"
    }

    /**
     * Resolved lazily through Koin on first access and scoped to this fragment.
     */
    val viewModel: SellerProfileEditState by viewModel()

    protected abstract val binding: VB

    protected abstract val headerWidget: SearchRefineSelectionHeaderWidget?
    protected abstract val footerWidget: SearchRefineSelectionFooterWidget?
    protected val title by lazy { requireArguments().getString("args_title", "") }
    /**
     * On first access, requireArguments throws if the fragment has no arguments, and the cast
     * throws if the entry is absent or of another type.
     */
    protected val type by lazy {
        requireArguments().getSerializable(ARGS_SELECTION_TYPE) as SelectionTypeEnum
    }
    protected val attribute by lazy {
        requireArguments().getSerializable("args_search_attribute_key") as SearchAttribute
    }

    /**
     * Does nothing when the dialog is null. Dragging is turned off and the sheet opens expanded;
     * full-screen subclasses also get the root stretched to the screen height.
     */
    private fun onConfigBottomSheetDialog(bottomSheetDialog: BottomSheetDialog?) {
        bottomSheetDialog?.behavior?.apply {
            isDraggable = false
            isFitToContents = true
            state = BottomSheetBehavior.STATE_EXPANDED

            if (isFullScreen()) {
                setFullHeight()
            }
        }
    }

    /**
     * The height comes from the activity's display metrics and falls back to 0 when no activity is
     * attached; reassigning layoutParams makes the root lay out again at the new height.
     */
    private fun setFullHeight() {
        val displayMetrics = activity?.resources?.displayMetrics
        val screenHeight = displayMetrics?.heightPixels ?: 0
        val layoutParams = binding.root.layoutParams.apply {
            height = screenHeight
        }
        binding.root.layoutParams = layoutParams
    }

    protected abstract fun isFullScreen(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or it would not apply.
        setStyle(STYLE_NORMAL, R.style.SearchRefineSelectionBottomSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the content above the system gesture area
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val gestureBottomInsetsCompat =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom

            // Only the bottom padding is replaced, so any left, top and right padding from the
            // layout is kept.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                gestureBottomInsetsCompat,
            )

            // Consuming the insets stops them from reaching child views, so the inset is applied
            // only once.
            WindowInsetsCompat.CONSUMED
        }

        // The safe cast yields null for any other dialog type, which skips configuration. It runs
        // after the view exists, because setFullHeight needs the root's layout params.
        onConfigBottomSheetDialog(dialog as? BottomSheetDialog)

        // Tied to viewLifecycleOwner, so the header is redrawn on each emission only while the
        // view exists.
        viewModel
            .headerWidgetViewState
            .observe(
                viewLifecycleOwner,
                { headerWidgetViewState ->
                    headerWidget?.show(
                        headerWidgetViewState,
                        object : SearchRefineSelectionHeaderWidget.a {
                            override fun onClearClicked() {
                                viewModel.perform(SellerProfileEditState.InstallPrompt.ClearClicked)
                            }

                            override fun onCloseClickListener() {
                                viewModel.perform(SellerProfileEditState.InstallPrompt.CloseClicked)
                            }
                        },
                    )
                },
            )

        viewModel
            .footerWidgetViewState
            .observe(
                viewLifecycleOwner,
                { footerWidgetViewState ->
                    footerWidget?.show(
                        footerWidgetViewState,
                        object : SearchRefineSelectionFooterWidget.a {
                            override fun onSubmitClickListener() {
                                viewModel.perform(SellerProfileEditState.InstallPrompt.SubmitClicked)
                            }
                        },
                    )
                },
            )
    }

    /**
     * When no footerComposeView is found, nothing happens; each call replaces the earlier content,
     * so showDialog false hides a dialog shown before.
     */
    protected fun handleFooterAction(
        showDialog: Boolean,
        title: String,
        message: String,
    ) {
        val composeView =
            binding.root.findViewById<ComposeView>(R.id.footerComposeView)
        composeView
            ?.setContent {
                CarFilterExplanatoryDialog(
                    showDialog,
                    {
                        // Dismissal is reported by setting viewEvent directly rather than through
                        // perform.
                        viewModel.viewEvent.value = SellerProfileEditState.Later.Dismiss
                    },
                    title,
                    message,
                )
            }
    }

    /**
     * The bundle keys match those read by the lazy title and attribute properties; the selection
     * type is not included here.
     */
    open class FragmentArgs(val title: String, val attribute: SearchAttribute) {
        protected var args: Bundle = bundleOf(
            "args_title" to title,
            "args_search_attribute_key" to attribute,
        )
    }
}
