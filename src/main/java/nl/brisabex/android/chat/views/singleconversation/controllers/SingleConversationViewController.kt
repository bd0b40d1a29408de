/*
 * Coordinates one conversation screen by building five sub-controllers for payment, chat input,
 * image, address and review from the same fragment, view model and view, then passing calls on to
 * them. setView does the first setup of the views. observeData connects payment data to a
 * lifecycle. Each onMessageReceived refreshes the payment, image and review state and then picks
 * at most one onboarding feature to show.
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import android.view.View
import androidx.lifecycle.LifecycleOwner
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.ces.CesDialogFragment
import nl.brisabex.android.chat.ChatMessagesAdapter
import nl.brisabex.android.chat.ConversationOnBoardingHelper
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.chat.views.singleconversation.SingleConversationUtility
import nl.brisabex.android.datamodel.chat.Messages
import nl.brisabex.android.uielements.QuickStartOnBoardingViewController

/**
 * Constructor arguments without val or var are not kept as fields; they are used only once, to
 * build the sub-controllers below.
 */
class SingleConversationViewController(
    private val singleConversationFragment: SingleConversationFragment,
    private val conversationViewModel: ConversationViewModel,
    fragmentView: View,
    singleConversationUtility: SingleConversationUtility,
    quickStartOnBoardingViewController: QuickStartOnBoardingViewController,
    singleConversationRouter: SingleConversationRouter,
    prefilledMessage: String?
) {
    private val paymentViewController = SingleConversationPaymentViewController(
        singleConversationFragment,
        conversationViewModel,
        fragmentView,
        quickStartOnBoardingViewController,
        singleConversationRouter
    )
    private val chatInputViewController = SingleConversationChatInputController(
        conversationViewModel,
        fragmentView,
        prefilledMessage
    )
    private val imageViewController = SingleConversationImageViewController(
        singleConversationFragment,
        conversationViewModel,
        fragmentView
    )
    private val addressViewController = SingleConversationAddressViewController(
        singleConversationFragment,
        conversationViewModel,
        fragmentView
    )
    private val reviewViewController = SingleConversationReviewViewController(
        singleConversationFragment,
        singleConversationUtility,
        quickStartOnBoardingViewController,
        singleConversationRouter
    )

    /**
     * Only the payment sub-controller observes data here; the other sub-controllers act only when
     * this class calls them.
     */
    fun observeData(lifecycleOwner: LifecycleOwner) = paymentViewController.observePaymentData(lifecycleOwner.lifecycle)

    /**
     * The payment steps run first, in this fixed order, and onboarding is chosen last; null
     * messages or a null helper only stop the onboarding step, since the other steps still receive
     * the adapter and helper as given.
     */
    fun onMessageReceived(messages: Messages?, chatMessagesAdapter: ChatMessagesAdapter?, onBoardingHelper: ConversationOnBoardingHelper?) {
        paymentViewController.setPaymentRequestViews()
        paymentViewController.setPaymentStatusBar()
        paymentViewController.checkForBuyNowSoldModal()
        paymentViewController.handleIfMessagingOpenedWithPayment(chatMessagesAdapter)
        // Show the send image dialog if we opened the app with a shared image
        imageViewController.handleIfOpenedWithSharedImageUri()
        reviewViewController.setOtherParticipantReviewableStatus(onBoardingHelper)

        showOnBoardingForAFeatureIfNeeded(messages, onBoardingHelper)
    }

    /**
     * Does nothing unless there is a visible conversation, a helper and messages, and no
     * onboarding is already set on the helper.
     */
    private fun showOnBoardingForAFeatureIfNeeded(messages: Messages?, onBoardingHelper: ConversationOnBoardingHelper?) {
        val visibleConversation = conversationViewModel.visibleConversation ?: return

        onBoardingHelper ?: return

        messages ?: return

        // For example, if onBoardingToShow already holds PAYMENT_ICON, the check fails and no
        // second onboarding is picked during this call.
        if (messages.messages != null && onBoardingHelper.onBoardingToShow == ConversationOnBoardingHelper.OnBoardingFeatures.NONE) {
            // The helper decides from the conversation, the message list and the current time;
            // PAYMENT_ICON and ESCROW_EXPLANATION both go to the payment controller with that
            // feature, while NONE or any other result shows nothing.
            when (onBoardingHelper.getOnBoardingFeatureToShow(visibleConversation, messages.messages, System.currentTimeMillis())) {
                ConversationOnBoardingHelper.OnBoardingFeatures.REVIEWS_IN_TOOLBAR -> reviewViewController.showReviewsInToolbarQuickStartOnBoarding(onBoardingHelper)
                ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON -> paymentViewController.showPaymentOnBoarding(onBoardingHelper, ConversationOnBoardingHelper.OnBoardingFeatures.PAYMENT_ICON)
                ConversationOnBoardingHelper.OnBoardingFeatures.ESCROW_EXPLANATION -> paymentViewController.showPaymentOnBoarding(onBoardingHelper, ConversationOnBoardingHelper.OnBoardingFeatures.ESCROW_EXPLANATION)
                else -> Unit
            }
        }
    }

    /**
     * The value comes from the chat input controller, which received prefilledMessage when it was
     * built.
     */
    fun getPrefilledChatInputMessage(): String? = chatInputViewController.prefilledChatInputMessage

    /**
     * setPaymentRequestViews is also called on every onMessageReceived, so payment request views
     * are set here and refreshed on each message update.
     */
    fun setView() {
        chatInputViewController.setChatInputView()
        paymentViewController.setPaymentRequestViews()
        imageViewController.setShareImageView()
        addressViewController.setShareAddressView()
    }

    /**
     * The dialog is offered only inside the experiment and while the fragment has an activity; a
     * new controller with the PAYMENT_DONE source is made on each call, and
     * showCesDialogIfRequired makes the final choice.
     */
    fun showCesPaymentDoneDialogIfRequired() {
        if (MpApplication.getAbbaTestController().isInCesPaymentDoneExp()) {
            val activity = singleConversationFragment.activity ?: return
            val ceSController = SingleConversationCesController(CesDialogFragment.Source.PAYMENT_DONE, conversationViewModel)
            val description = activity.getString(R.string.cesDescriptionPaymentDone)
            ceSController.showCesDialogIfRequired(activity, description)
        }
    }
}
