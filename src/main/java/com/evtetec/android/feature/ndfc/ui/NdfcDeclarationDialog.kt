/*
 * Shows a full-height, non-draggable bottom sheet that asks the user to declare as a private or
 * business seller, with a collapsible description. Clicks are forwarded as view actions to a view
 * model built with the analytics category from the fragment arguments. The view model answers
 * through two observed streams: a UI model that drives images, paragraph visibility and scrolling,
 * and a dismiss action. A completed dismiss passes its success flag and message to the callback
 * given to show, then closes the sheet. The companion's show avoids adding a second copy by first
 * looking for a dialog with the same tag.
 */
package com.evtetec.android.feature.ndfc.ui

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtetec.android.feature.ndfc.databinding.NdfcInfoModalActivityBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import nl.brisabex.android.utils.viewLifecycleBinding
import unnamed.findDialog

class NdfcDeclarationDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read by every later method, so those methods must run only
     * after the view has been created.
     */
    private var binding by viewLifecycleBinding<NdfcInfoModalActivityBinding>()

    /**
     * The category is read lazily on the first use of viewModel, so the arguments must already be
     * set, as newInstance does; requireArguments throws if they are missing.
     */
    private val viewModel: NdfcDeclarationDialogViewModel by viewModel {
        parametersOf(requireArguments().getString(EXTRA_NDFC_TRACKING_CATEGORY))
    }

    /**
     * Set only by newInstance, and invoked once for each Completed action, just before the sheet
     * is dismissed.
     */
    private var successCallback: ((isSuccessful: Boolean, error: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LinearLayout {
        binding = NdfcInfoModalActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun scrollToExpandedDescriptionView() {
        // Animates the scroll view's scrollY from its current value to the sum of both tops, e.g.
        // 300 + 120 scrolls to 420 over 500 ms.
        ObjectAnimator
            .ofInt(
                binding.scrollView, "scrollY",
                binding.headerWidget.root.getTop() + binding.expandViewContainer.getTop(),
            ).apply {
                duration = 500
            }.start()
    }

    /**
     * Each click only reports an action to the view model, which decides the outcome; the result
     * comes back through the observers set up in setObservers.
     */
    private fun setListeners() {
        with(binding) {
            expandViewContainer.setOnClickListener {
                viewModel.performViewAction(NdfcDeclarationDialogViewModel.ViewAction.ExpandDescription)
            }

            closeButton.setOnClickListener {
                viewModel.performViewAction(NdfcDeclarationDialogViewModel.ViewAction.Close)
            }

            footerButtons.privateSellerButton.setOnClickListener {
                viewModel.performViewAction(NdfcDeclarationDialogViewModel.ViewAction.PrivateSeller)
            }

            footerButtons.businessSellerButton.setOnClickListener {
                viewModel.performViewAction(NdfcDeclarationDialogViewModel.ViewAction.BusinessSeller)
            }

            readMoreLinkTextView.setOnClickListener {
                viewModel.performViewAction(NdfcDeclarationDialogViewModel.ViewAction.ReadMore)
            }
        }
    }

    private fun setObservers() {
        // Images are set on every emission, but the paragraph texts are assigned only while
        // expanded, and each expanded emission scrolls again.
        viewModel.uiModel.observe(viewLifecycleOwner) { uiModel ->
            with(binding) {
                headerWidget.headerImage.setImageDrawable(uiModel.modalImgSrc)
                expandViewIcon.setImageDrawable(uiModel.expandViewArrowSrc)

                if (uiModel.isExpanded) {
                    firstDescriptionParagraph.visible()
                    secondDescriptionParagraph.visible()
                    readMoreLinkTextView.visible()
                    firstDescriptionParagraph.text = uiModel.firstParagraph
                    secondDescriptionParagraph.text = uiModel.secondParagraph
                    scrollToExpandedDescriptionView()
                } else {
                    firstDescriptionParagraph.gone()
                    secondDescriptionParagraph.gone()
                    readMoreLinkTextView.gone()
                }
            }
        }

        // Both branches close the sheet; only Completed reports to the caller, and the call is
        // skipped when no callback was set.
        viewModel.dismissAction.observe(viewLifecycleOwner) { dismissAction ->
            when (dismissAction) {
                is NdfcDeclarationDialogViewModel.DismissAction.Completed -> {
                    successCallback?.invoke(
                        dismissAction.isSuccessful,
                        dismissAction.messageToShow,
                    )
                    dismiss()
                }
                NdfcDeclarationDialogViewModel.DismissAction.Dismiss -> {
                    dismiss()
                }
            }
        }
    }

    // Opens the sheet at full screen height and prevents dragging it down.
    private fun setupBottomSheetBehavior() {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog, and it needs
        // the dialog to exist, as it does by onViewCreated.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior

        // With the peek height equal to the full screen height in pixels, e.g. 2400 on a
        // 2400-pixel-tall display, the sheet never rests at a partial height.
        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        behavior.isDraggable = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are attached before ViewShown is sent, so the state the view
        // model produces in response is observed and rendered.
        setupBottomSheetBehavior()
        setListeners()
        setObservers()
        viewModel.performViewAction(NdfcDeclarationDialogViewModel.ViewAction.ViewShown)
    }

    companion object {
        private const val TAG = "NdfcDeclarationDialog"
        private const val EXTRA_NDFC_TRACKING_CATEGORY = "EXTRA_NDFC_TRACKING_CATEGORY"

        fun show(
            fm: FragmentManager,
            analyticsCategory: String,
            successCallback: (isSuccessful: Boolean, error: String) -> Unit,
        ) {
            // When a dialog with this tag already exists, the call does nothing, and the new
            // callback and category are dropped.
            val dialog =
                fm.findDialog { it.tag == NdfcDeclarationDialog.TAG }

            if (dialog == null) {
                newInstance(analyticsCategory, successCallback)
                    .show(fm, NdfcDeclarationDialog.TAG)
            }
        }

        /**
         * The category travels in the arguments bundle, while the callback is kept only on the
         * instance field.
         */
        private fun newInstance(
            analyticsCategory: String,
            successCallback: (isSuccessful: Boolean, error: String) -> Unit,
        ): NdfcDeclarationDialog {
            val fragment = NdfcDeclarationDialog()
            val args =
                bundleOf(
                    EXTRA_NDFC_TRACKING_CATEGORY to analyticsCategory,
                )
            fragment.arguments = args
            fragment.successCallback = successCallback
            return fragment
        }
    }
}
