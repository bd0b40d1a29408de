/*
 * Shows the report-user form, wiring its widgets to ReportUserViewModel and drawing the view
 * model's LiveData back onto the binding. Input goes out through widget listeners and ViewAction
 * calls. State comes back through observers for the reasons, the sub-reasons, the feedback text,
 * the submit button and the submit status. The submit status drives one shared waiting dialog, the
 * success screen or an error snackbar. The view model is built with the conversation id from the
 * hosting activity's intent, and loadFormContents runs only after every observer is attached.
 */
package com.evtetec.android.feature.flagging.form

import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView
import com.evtetec.android.core.designsystem.view.HzSnackBar
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.activity.MpFragmentOverlayActivity
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment
import com.evtetec.android.feature.flagging.form.ReportUserViewModel.ViewAction
import com.evtetec.android.feature.flagging.form.widget.FeedbackTextBoxWidget
import com.evtetec.android.feature.flagging.form.widget.ReportUserFlagsWidget
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AnalyticsTracker
import unnamed.AppResourceIds
import unnamed.BaseFragment
import unnamed.LinkUtils
import unnamed.ReportUserFormBinding
import unnamed.StringProvider
import unnamed.SubmitResult
import unnamed.openDsaAdReporting

class ReportUserFormFragment : BaseFragment() {

    /**
     * When the conversation id extra is absent, getStringExtra returns null and null is passed as
     * the view model parameter.
     */
    internal val reportUserViewModel: ReportUserViewModel by viewModel {
        parametersOf(
            requireActivity().intent.getStringExtra(
                "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID",
            ),
        )
    }

    private val analyticsTracker: AnalyticsTracker by inject()
    private val stringProvider: StringProvider by inject()
    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ReportUserFormBinding
    /**
     * One instance per view, reused from the child fragment manager when it is already there, so
     * Loading and the dismissing statuses always act on the same dialog.
     */
    private lateinit var waitingDialogFragment: WaitingDialogFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A dialog restored by the child fragment manager is reused, else a new one is built. The
        // formStatus observer shows and dismisses this one instance.
        waitingDialogFragment = childFragmentManager.findFragmentByTag(ReportUserFormFragment::class.java.name)
            as? WaitingDialogFragment ?: WaitingDialogFragment.newInstance(
            getString(AppResourceIds.StringIds.progressDialogLoadingText),
        )

        binding = ReportUserFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent each time the view is created, so a recreated view sends the begin event again.
        analyticsTracker.sendEvent(GAEventCategory.MESSAGING, "ReportUserBegin", null)

        // The DSA explanation is hidden and the plain one is shown whatever the intent extras say.
        binding.flagUserDSAActionExplanation.visibility = View.GONE
        binding.flagUserActionExplanation.visibility = View.VISIBLE
        // The extra defaults to false, so the footnote text and link are set only when the caller
        // asks for them.
        if (requireActivity().intent.getBooleanExtra(
                "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_SHOW_AD_REPORTING_LINK",
                false,
            )
        ) {
            binding.flagUserDSAFootNote.text =
                stringProvider.getTranslatedText(AppResourceIds.StringIds.reportConversationFootNote)
            LinkUtils.processLinkAnnotations(
                binding.flagUserDSAFootNote,
                object : ClickableSpan() {
                    // The ad id is read from the intent at click time, and a missing id becomes an
                    // empty string through orEmpty.
                    override fun onClick(widget: View) {
                        with(requireActivity()) {
                            startActivity(
                                openDsaAdReporting(
                                    intent.getStringExtra(
                                        "com.evtetec.android.feature.flagging.ReportUserActivity.EXTRA_AD_ID",
                                    ).orEmpty(),
                                ),
                            )
                        }
                    }
                },
            )
        }

        binding.feedbackDescription.setListener(object : FeedbackTextBoxWidget.ValueChangedListener {
            override fun onValueChanged(value: String) {
                reportUserViewModel.onFeedbackTextChanged(value)
            }
        })
        // The clicked view itself is carried in the action.
        binding.reasonsCategorySection.setOnClickListener {
            reportUserViewModel.perform(ViewAction.CategorySelected(it))
        }
        binding.reasonsSubCategorySection.setOnClickListener {
            reportUserViewModel.perform(ViewAction.SubCategorySelected(it))
        }

        with(reportUserViewModel) {
            formStatus.observe(viewLifecycleOwner) { status: SubmitResult ->
                when (status) {
                    is SubmitResult.Dismissed -> waitingDialogFragment.dismissAllowingStateLoss()
                    is SubmitResult.Loading -> if (!waitingDialogFragment.isAdded) {
                        // The isAdded check keeps repeated Loading emissions from showing an
                        // already added dialog a second time.
                        waitingDialogFragment.show(
                            childFragmentManager,
                            ReportUserFormFragment::class.java.name,
                        )
                    }

                    is SubmitResult.Submitted -> {
                        // The tracked label and the success screen both use the sub-reason and
                        // fall back to the reason only when the sub-reason is null.
                        analyticsTracker.sendEvent(
                            GAEventCategory.MESSAGING,
                            "ReportUserSuccess",
                            status.subReason ?: status.reason,
                        )
                        // Dismissing with state loss allowed keeps the call from failing when the
                        // fragment state has already been saved.
                        waitingDialogFragment.dismissAllowingStateLoss()
                        // The cast throws ClassCastException if the host activity is not an
                        // MpFragmentOverlayActivity.
                        ReportUserSuccessfulFragment.show(
                            status.subReason ?: status.reason,
                            requireActivity() as MpFragmentOverlayActivity,
                        )
                    }

                    is SubmitResult.Error -> {
                        waitingDialogFragment.dismissAllowingStateLoss()
                        // LENGTH_INDEFINITE keeps the error on screen until it is dismissed or
                        // replaced.
                        HzSnackBar
                            .make(
                                binding.root,
                                status.displayErrorMessage,
                                Snackbar.LENGTH_INDEFINITE,
                            )
                            .setType(FeedbackNotificationView.Type.ERROR)
                            .show()
                    }

                    else -> {}
                }
            }

            // The reasons state controls the whole form, so a hidden state hides every section and
            // not just the category list.
            reasons.observe(viewLifecycleOwner) { flags: ReportUserFlagsWidget.FlagsState ->
                binding.userReportForm.visibility = if (flags.isVisible) View.VISIBLE else View.GONE
                binding.reasonsCategorySection.show(flags)
            }

            subReasons.observe(viewLifecycleOwner) { flags: ReportUserFlagsWidget.FlagsState ->
                binding.reasonsSubCategorySection.show(flags)
            }

            feedback.observe(viewLifecycleOwner) { state: FeedbackTextBoxWidget.FeedbackState ->
                binding.feedbackDescription.show(state)
            }

            // A new SubmitButtonListener is built on each emission, and it reaches the view model
            // back through this fragment.
            submitReport.observe(viewLifecycleOwner) { state: ButtonsPanel.ButtonsState ->
                binding.submitFeedback.show(state, SubmitButtonListener(this@ReportUserFormFragment))
            }

            // Called last, after every observer is registered on viewLifecycleOwner.
            loadFormContents()
        }
    }
}
