/*
 * Shows a full-height, non-draggable bottom sheet whose content comes from an InfoModalModel
 * passed in the fragment arguments. The model is handed to InfoModalViewModel once in onCreate,
 * and onViewCreated then observes the view model's LiveData (header, title bar, section titles and
 * contents, links, footer buttons and expand state) and rebuilds the matching views on each
 * emission. Section title widgets and section content widgets are tagged with the same section id
 * string, so tapping a title can find and scroll to its content. Tapping Read more asks the view
 * model to expand, which shows the extra sections and animates the scroll to the header title.
 * Footer and close buttons report the user's choice as a fragment result under KEY_RESULTS, then
 * dismiss.
 */
package nl.brisabex.android.chat.payment.info

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import com.evtetec.core.designsystem.utils.textOrGone
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.info.ui.LinkItemWidget
import nl.brisabex.android.chat.payment.info.ui.NumberedTextItemCollapsedWidget
import nl.brisabex.android.chat.payment.info.ui.NumberedTextItemExpandedWidget
import nl.brisabex.android.databinding.FragmentBottomSheetDialogInfoModalBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An InfoModalBottomSheetDialog is generically used to show information.
 * One purpose is to just show information, for which the primary button only says "understood".
 * The more advanced purpose is to show information prior to an action, for which
 * the primary button is the confirmation and a secondary button which would cancel.
 */
internal class InfoModalBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Whether the extra content is expanded and whether the read more button may be shown.
     */
    data class ExpandViewState(
        val isExpanded: Boolean,
        val isExpandVisible: Boolean,
    )

    /**
     * Fragment-scoped view model from Koin; it receives the OnCreate and OnExpand actions and
     * publishes every LiveData observed in onViewCreated.
     */
    private val viewModel: InfoModalViewModel by viewModel()

    /**
     * Lazy, so the arguments are read on first use in onCreate, after Builder has attached them; a
     * missing or null model throws IllegalArgumentException.
     */
    private val argInfoModalModel: InfoModalModel by lazy {
        requireArguments().getParcelable(ARG_INFO_MODAL_MODEL)
            ?: throw IllegalArgumentException("argInfoModalModel must not be null")
    }

    /**
     * Assigned in onCreateView before onViewCreated and the observers read it.
     */
    private var binding by viewLifecycleBinding<FragmentBottomSheetDialogInfoModalBinding>()

    /**
     * When set, it is added to each expand scroll animator as that animator is created, so tests
     * can follow the animation.
     */
    @VisibleForTesting
    var expandScrollAnimatorListener: Animator.AnimatorListener? = null

    /**
     * Holds the most recent animator from scrollToTitleAfterExpand, so onStop can detach
     * expandScrollAnimatorListener from it.
     */
    private var expandScrollObjectAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.perform(InfoModalViewModel.Action.OnCreate(argInfoModalModel))
    }

    override fun onStop() {
        super.onStop()
        // Only the most recent animator is reached here, and only if a listener was set.
        expandScrollAnimatorListener?.let { listener ->
            expandScrollObjectAnimator?.removeListener(listener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LinearLayout {
        // attachToParent is false because the returned root is attached by the fragment and dialog
        // machinery.
        binding = FragmentBottomSheetDialogInfoModalBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dirty hack in order to always show the BottomSheet fully expanded.
        setupBottomSheetBehavior()

        // Read more shows only while collapsed and expansion is allowed, e.g. isExpanded=false and
        // isExpandVisible=true shows it, and isExpanded=true hides it. The scroll target depends
        // on final layout positions, so the scroll runs at once only if content is laid out with
        // no pending request, and otherwise after the next layout pass, when the newly visible
        // sections have been measured.
        viewModel.expandState.observe(viewLifecycleOwner) { expandState ->
            binding.readMoreButton.isVisible = !expandState.isExpanded && expandState.isExpandVisible
            binding.moreInfoTitlesLinearLayout.isVisible = expandState.isExpanded
            binding.moreInfoContentsLinearLayout.isVisible = expandState.isExpanded
            binding.moreInfoLinksLinearLayout.isVisible = expandState.isExpanded
            if (expandState.isExpanded) {
                val content = binding.content
                if (ViewCompat.isLaidOut(content) && !content.isLayoutRequested) {
                    scrollToTitleAfterExpand()
                } else {
                    // Wait for the next layout pass before scrolling
                    content.doOnNextLayout { scrollToTitleAfterExpand() }
                }
            }
        }

        viewModel.titleBarText.observe(viewLifecycleOwner) { titleRes ->
            binding.titleBarText.textOrGone(titleRes)
        }

        val readMoreButtonText = getString(R.string.BuyerProtection_infoModalBuyer_buttonReadMore)
        // The underline spans the whole string, from 0 to its length.
        binding.readMoreButton.text = SpannableString(readMoreButtonText).apply {
            setSpan(UnderlineSpan(), 0, readMoreButtonText.length, 0)
        }
        binding.readMoreButton.setOnClickListener {
            viewModel.perform(InfoModalViewModel.Action.OnExpand)
        }
        viewModel.header.observe(viewLifecycleOwner) { headerModel ->
            binding.headerWidget.show(headerModel)
        }
        // Each emission replaces all title widgets, so repeated emissions do not duplicate them.
        // The tag is the section id as a string, the same value scrollToHeader looks for among the
        // content widgets.
        viewModel.sectionTitles.observe(viewLifecycleOwner) { sectionTitleModels ->
            binding.moreInfoTitlesLinearLayout.removeAllViews()
            sectionTitleModels.forEach { sectionTitleModel ->
                val numberedTextItemCollapsedWidget = NumberedTextItemCollapsedWidget(context).apply {
                    tag = sectionTitleModel.id.toString()
                }
                numberedTextItemCollapsedWidget.show(sectionTitleModel) {
                    scrollToHeader(sectionTitleModel.id)
                }
                binding.moreInfoTitlesLinearLayout.addView(numberedTextItemCollapsedWidget)
            }
        }
        viewModel.sectionContents.observe(viewLifecycleOwner) { sectionContentModels ->
            binding.moreInfoContentsLinearLayout.removeAllViews()
            // If the fragment has no context, the content widget is skipped.
            sectionContentModels.forEach { sectionContentModel ->
                context?.let { context ->
                    val numberedTextItemExpandedWidget = NumberedTextItemExpandedWidget(context).apply {
                        tag = sectionContentModel.id.toString()
                    }
                    numberedTextItemExpandedWidget.show(sectionContentModel)
                    binding.moreInfoContentsLinearLayout.addView(numberedTextItemExpandedWidget)
                }
            }
        }
        // The first child is a fixed item in the layout. With childCount 4, removeViews(1, 3)
        // drops indexes 1 to 3, then one LinkItemWidget is appended per link model.
        viewModel.moreInfoLinks.observe(viewLifecycleOwner) { linkModels ->
            // Keep the first child, replace all link items after it
            val childCount = binding.moreInfoLinksLinearLayout.childCount
            binding.moreInfoLinksLinearLayout.removeViews(1, childCount - 1)
            linkModels.forEach { linkModel ->
                val linkItemWidget = LinkItemWidget(context)
                linkItemWidget.show(linkModel)
                binding.moreInfoLinksLinearLayout.addView(linkItemWidget)
            }
        }
        // All three handlers are passed; which buttons actually appear is decided by the
        // footerButtons model inside the widget.
        viewModel.footerButtons.observe(viewLifecycleOwner) { footerButtons ->
            binding.footerButtons.show(
                footerButtons,
                onUnderstoodClickListener = { onUnderstoodClicked() },
                onConfirmClickListener = { onConfirmClicked() },
                onDenyClickListener = { onDenyClicked() },
            )
        }

        // Closing reports the same deny result as the deny button.
        binding.closeButton.setOnClickListener {
            onDenyClicked()
        }
    }

    /**
     * The result goes to the listener registered for KEY_RESULTS; the bundle holds one action
     * string under KEY_ACTIONS, and the sheet is then dismissed.
     */
    private fun onConfirmClicked() {
        setFragmentResult(KEY_RESULTS, bundleOf(KEY_ACTIONS to KEY_ACTION_CONFIRM))
        dismiss()
    }

    private fun onDenyClicked() {
        setFragmentResult(KEY_RESULTS, bundleOf(KEY_ACTIONS to KEY_ACTION_DENY))
        dismiss()
    }

    private fun onUnderstoodClicked() {
        setFragmentResult(KEY_RESULTS, bundleOf(KEY_ACTIONS to KEY_ACTION_UNDERSTOOD))
        dismiss()
    }

    /**
     * Scrolls to each content child whose tag equals the id string. The target y is the
     * container's top inside the scroll content plus the child's top, minus spacingS, e.g. 800 +
     * 300 - 16 = 1084.
     */
    private fun scrollToHeader(titleResId: Int) {
        binding.moreInfoContentsLinearLayout.children.forEach { view ->
            if (view.tag == titleResId.toString()) {
                // Leave a small gap above the section
                binding.scrollView.smoothScrollTo(
                    0,
                    binding.moreInfoContentsLinearLayout.top + view.top -
                        resources.getDimension(R.dimen.spacingS).toInt(),
                )
            }
        }
    }

    internal fun scrollToTitleAfterExpand() {
        // Header top plus the title's offset inside the header gives the scroll position that puts
        // the title at the top of the viewport; ObjectAnimator drives the scroll view's scrollY
        // property to it over 500 ms.
        val scrollViewTopOfContent = binding.headerWidget.top + binding.headerWidget.titleTopPosition
        val animator = ObjectAnimator.ofInt(binding.scrollView, "scrollY", scrollViewTopOfContent).also {
            it.duration = 500
            expandScrollAnimatorListener?.let(it::addListener)
            it.start()
        }
        expandScrollObjectAnimator = animator
    }

    /**
     * Always force full screen height, expanded and not draggable
     */
    private fun setupBottomSheetBehavior() {
        // If the dialog is absent or not a BottomSheetDialog, the cast yields null and the
        // behavior settings below are skipped.
        val bottomSheetDialog = dialog as? BottomSheetDialog

        (view?.parent as? View)?.let { parentView ->
            parentView.layoutParams?.let { parentParams ->
                // Stretch the sheet container to full height
                parentParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the params makes the container lay out again at full height.
                parentView.layoutParams = parentParams
            }
        }

        bottomSheetDialog?.behavior?.apply {
            // Peek height equals the full display height in pixels, and with STATE_EXPANDED and
            // dragging off, the user cannot swipe the sheet down to collapse it.
            val maxHeight = Resources.getSystem().displayMetrics.heightPixels
            peekHeight = maxHeight
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    companion object {
        /**
         * Result and action keys are shared with the callers that register for and read this
         * dialog's result.
         */
        internal const val KEY_RESULTS = "InfoModalBottomSheetDialog.RESULT"
        internal const val KEY_ACTIONS = "InfoModalBottomSheetDialog.ACTION_CONFIRM"
        internal const val KEY_ACTION_CONFIRM = "InfoModalBottomSheetDialog.ACTION_CONFIRM"
        internal const val KEY_ACTION_DENY = "InfoModalBottomSheetDialog.ACTION_DENY"
        internal const val KEY_ACTION_UNDERSTOOD = "InfoModalBottomSheetDialog.ACTION_UNDERSTOOD"
        internal const val TAG = "InfoModalBottomSheetDialog"
        internal const val ARG_INFO_MODAL_MODEL = "ARG_INFO_MODAL_MODEL"
    }

    /**
     * build() stores the model under ARG_INFO_MODAL_MODEL, where argInfoModalModel reads it;
     * argsBundle makes a new bundle on each access.
     */
    internal class Builder(private val infoModalModel: InfoModalModel) {
        val argsBundle: Bundle
            get() = bundleOf(ARG_INFO_MODAL_MODEL to infoModalModel)

        fun build(): InfoModalBottomSheetDialog {
            return InfoModalBottomSheetDialog().apply {
                arguments = argsBundle
            }
        }
    }
}
