/*
 * Runs the report-user form: picking a reason and sub-reason, typing feedback, and submitting.
 * User input goes to ReportUserViewModel as actions or callbacks. The view model sends back
 * LiveData states, and each state redraws one widget. The formStatus stream drives a shared
 * waiting dialog, logs analytics, shows error snackbars and, once the report is submitted, swaps
 * in the success screen. Every observer is attached in onViewCreated before loading starts.
 */
package nl.brisabex.android.chat.flagging.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.core.designsystem.ButtonsPanel
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzSnackBar
import nl.brisabex.android.R
import nl.brisabex.android.chat.flagging.form.model.Status
import nl.brisabex.android.chat.flagging.form.widget.FeedbackTextBoxWidget
import nl.brisabex.android.chat.flagging.form.widget.ReportUserFlagsWidget
import nl.brisabex.android.databinding.FragmentUserReportFormBinding
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportUserFormFragment : MpFragment() {
    private lateinit var binding: FragmentUserReportFormBinding
    private lateinit var waitingDialogFragment: WaitingDialogFragment
    /**
     * The last error already shown. Because it is compared by identity, a repeat delivery of the
     * same Error object, such as LiveData replaying its latest value to a recreated view, does not
     * show a second snackbar.
     */
    private var shownError: Status.Error? = null

    /**
     * The view model gets the conversation id from the activity intent. It reads the first extra
     * key and falls back to the second. If neither is set, it receives null.
     */
    internal val reportUserViewModel by viewModel<ReportUserViewModel> {
        parametersOf(
            requireActivity().intent.getStringExtra(
                "nl.brisabex.android.chat.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID"
            ) ?: requireActivity().intent.getStringExtra(
                "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID"
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A waiting dialog restored by the child fragment manager is reused, else each new view
        // gets its own; the form status observer shows and dismisses it.
        waitingDialogFragment = childFragmentManager.findFragmentByTag(ReportUserFormFragment::class.java.name)
            as? WaitingDialogFragment ?: WaitingDialogFragment.newInstance(getString(R.string.progressDialogLoadingText))
        binding = FragmentUserReportFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged every time the view is created, so a recreated view logs the begin event again.
        MpAnalyticsTracker.trackEvent(GAEventCategory.MESSAGING, EVENT_REPORT_USER_BEGIN, null)

        binding.feedbackDescription.listener = object : FeedbackTextBoxWidget.Listener {
            override fun onValueChanged(value: String) {
                reportUserViewModel.onFeedbackTextChanged(value)
            }
        }

        binding.reasonsCategorySection.onClickListener = { reason: String? ->
            reportUserViewModel.perform(ReportUserViewModel.Action.PickReason(reason))
        }

        binding.reasonsSubCategorySection.onClickListener = { reason: String? ->
            reportUserViewModel.perform(ReportUserViewModel.Action.PickSubReason(reason))
        }

        // The statuses share one waiting dialog: LoadingData shows it, and every later status
        // dismisses it.
        reportUserViewModel.formStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                is Status.LoadingData -> if (!waitingDialogFragment.isAdded) {
                    // The isAdded check stops the same dialog instance being added twice while
                    // loading statuses repeat.
                    waitingDialogFragment.show(
                        childFragmentManager,
                        ReportUserFormFragment::class.java.name
                    )
                }

                is Status.ContentsLoaded -> {
                    // Dismisses even when the fragment state has already been saved, so a late
                    // status does not crash.
                    waitingDialogFragment.dismissAllowingStateLoss()
                }

                is Status.Submitted -> {
                    // The event label is the sub-reason when one was picked, otherwise the
                    // top-level reason.
                    MpAnalyticsTracker.trackEvent(
                        GAEventCategory.MESSAGING,
                        EVENT_REPORT_USER_SUCCESS,
                        status.subReason ?: status.reason
                    )
                    waitingDialogFragment.dismissAllowingStateLoss()
                    // Replaces this form in the report container, so the form's observers stop
                    // with its view.
                    ReportUserSuccessfulFragment.show(requireActivity())
                }

                is Status.Error -> if (status !== shownError) {
                    // Stored before showing so the identity check above catches any re-delivery.
                    shownError = status
                    waitingDialogFragment.dismissAllowingStateLoss()
                    // An indefinite snackbar stays until it is dismissed or replaced.
                    HzSnackBar.make(binding.root, status.displayErrorMessage, Snackbar.LENGTH_INDEFINITE)
                        .setType(FeedbackNotificationView.Type.ERROR)
                        .show()
                }

                else -> { }
            }
        }

        // The reasons state also controls whether the whole form is visible, not just the category
        // section.
        reportUserViewModel.reasons.observe(viewLifecycleOwner) { state ->
            binding.userReportForm.visibility = if (state.isVisible) View.VISIBLE else View.GONE
            binding.reasonsCategorySection.show(state)
        }

        reportUserViewModel.subReasons.observe(viewLifecycleOwner) { state ->
            binding.reasonsSubCategorySection.show(state)
        }

        reportUserViewModel.feedback.observe(viewLifecycleOwner) { state ->
            binding.feedbackDescription.show(state)
        }

        reportUserViewModel.submitReport.observe(viewLifecycleOwner) { state ->
            binding.submitFeedback.show(
                state,
                object : ButtonsPanel.Listener {
                    override fun onPrimaryButtonClick(tag: Any?) {
                        // Hides the keyboard first so it does not cover the waiting dialog or the
                        // result screen.
                        KeyboardUtils.hideSoftKeyboard(requireActivity(), true)
                        reportUserViewModel.perform(ReportUserViewModel.Action.SubmitFeedback)
                    }

                    override fun onSecondaryButtonClick(tag: Any?) {}
                }
            )
        }

        // Starts loading only after every observer is attached.
        reportUserViewModel.loadFormContents()
    }
}
