/*
 * Sends the user from the single-conversation screen to other screens and dialogs. It uses the
 * fragment's host activity as the launch context and the view model's visible conversation for ad
 * and participant data. Most methods return quietly when the fragment has no activity or no
 * conversation is visible. Screens whose result the conversation needs are started through the
 * fragment with a request code, so the result comes back to it. The payment screens slide up and
 * add an "exit_with_animation" extra. The escrow flag is read once and gates the onboarding and
 * type-chooser paths.
 */
package nl.brisabex.android.chat.views.singleconversation

import android.content.Intent

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews
import com.evtetec.android.core.navigation.feature.shipping.NavigationActionsShipping
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.R
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import nl.brisabex.android.chat.ConversationViewModel
import nl.brisabex.android.chat.EmailOptOutDialogFragment
import nl.brisabex.android.chat.EnableMessagingNotificationDialogFragment
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.chat.imageviewer.SingleConversationImageViewerActivity
import nl.brisabex.android.chat.payment.detail.PaymentRequestOverviewActivity
import nl.brisabex.android.chat.payment.kyc.BankVerificationFailedRedirectActivity
import nl.brisabex.android.chat.payment.kyc.BankVerificationSuccessRedirectActivity
import nl.brisabex.android.chat.payment.onboarding.EscrowOnBoardingActivity
import nl.brisabex.android.chat.payment.proposal.MakePaymentProposalActivity
import nl.brisabex.android.chat.payment.request.MakePaymentRequestActivity
import nl.brisabex.android.chat.payment.request.PaymentRequestType
import nl.brisabex.android.chat.payment.request.PaymentRequestTypeChooserActivity
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.event.app.chat.payment.ReleaseMoneyActionEvent
import nl.brisabex.android.fragment.dialog.GenericDialogFragment
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SingleConversationRouter @JvmOverloads constructor(
    private val singleConversationFragment: SingleConversationFragment,
    private val conversationViewModel: ConversationViewModel,
    private val singleConversationUtility: SingleConversationUtility,
    private val getShippingLabel: ShippingLabelMapper = ShippingLabelMapper()
) {
    /**
     * Read once when the router is built, so this instance does not see later changes to the
     * feature flag.
     */
    private val isEscrowEnabled = FeatureMatrix.instance().hasEscrow

    /**
     * The source string becomes the label of the ViewAdClicked event. Nothing opens or is tracked
     * unless a conversation is visible.
     */
    fun openVip(source: String) {
        val activity = singleConversationFragment.activity ?: return

        conversationViewModel.visibleConversation?.let {
            // Start the Single VIP activity for the conversation's item and title
            SingleVipFragmentActivity.startVipActivityForItemAndTitle(activity, it.itemId, it.adTitle, null, null)
            val category = GAEventCategory.CHAT_CONVERSATION
            MpAnalyticsTracker.trackEvent(category, "ViewAdClicked", source)

            // An expired listing logs a second event on top of ViewAdClicked, so one click on an
            // inactive ad counts twice, under different actions.
            if (!singleConversationUtility.hasActiveListing()) {
                MpAnalyticsTracker.trackEvent(category, "ExpiredAdHeader", "clicked")
            }
        }
    }

    /**
     * Shows at most one dialog. The push prompt wins, and the email opt-out dialog is shown only
     * when the push prompt is not due.
     */
    fun showManageNotificationsDialogIfNeeded() {
        val activity = singleConversationFragment.activity ?: return
        if (NotificationPreferencesFacade.shouldShowEnablePushDialog()) {
            EnableMessagingNotificationDialogFragment.showWithMessage(
                activity,
                R.string.enablePushMessageNotificationOkButton,
                R.string.noThankYou
            )
        } else if (NotificationPreferencesFacade.shouldShowEmailOptOutDialog()) {
            EmailOptOutDialogFragment.showWithMessage(
                activity,
                R.string.okThanks,
                R.string.emailOptInEmailSettingButton
            )
        }
    }

    /**
     * The dialog is given a ReleaseMoneyActionEvent that wraps this exact payment request. Nothing
     * is shown while the fragment has no activity.
     */
    fun showReleaseMoneyDialog(paymentRequest: PaymentRequest) {
        singleConversationFragment.activity?.let { activity ->
            GenericDialogFragment.newInstance(
                activity.getString(R.string.BuyerProtection_dialog_releaseMoney_title),
                activity.getString(R.string.BuyerProtection_dialog_releaseMoney_description),
                R.string.BuyerProtection_dialog_releaseMoney_actionReleaseMoney,
                R.string.BuyerProtection_dialog_releaseMoney_actionCancel,
                null,
                ReleaseMoneyActionEvent(paymentRequest),
                true
            ).show(activity.supportFragmentManager, "GenericDialog")
        }
    }

    /**
     * Reads the host activity's launch intent, not an intent passed in. Both a MyKycState extra
     * and a true bankVerificationRedirect flag are required. A MyKycState without the flag does
     * nothing.
     */
    fun startBankVerificationResultIfIntentHasBankRedirect() {
        val activity = singleConversationFragment.activity ?: return

        val conversationId = singleConversationFragment.conversationId
        val startedFromRedirect = activity.intent.run {
            hasExtra("MyKycState") && getBooleanExtra("bankVerificationRedirect", false)
        }
        if (startedFromRedirect) {
            // The extra must deserialize to a KycState, or the cast throws.
            val myKycState = activity.intent.getSerializableExtra("MyKycState") as KycState

            // The bank account state is a String compared with the enum name. Only "DISAPPROVED"
            // leads to the failure screen. Any other value, such as "APPROVED" or null, leads to
            // the success screen.
            val intent = if (myKycState.bankAccountState == KycState.BankAccountState.DISAPPROVED.name) {
                Intent(activity, BankVerificationFailedRedirectActivity::class.java)
            } else {
                Intent(activity, BankVerificationSuccessRedirectActivity::class.java)
            }
            intent.apply {
                putExtra("MyKycState", myKycState)
                // The conversation id travels with the KYC state, so the redirect screen can refer
                // back to this conversation.
                putExtra("conversationId", conversationId)
            }
            // Request code 15 (BANK_VERIFICATION_REDIRECT_REQUEST) tells this result apart in the
            // fragment's onActivityResult; 14 (PAYMENT_REQUEST_OVERVIEW) and 16 (IMAGE_VIEW_PAGER)
            // below do the same for their screens.
            singleConversationFragment.startActivityForResult(intent, SingleConversationFragment.BANK_VERIFICATION_REDIRECT_REQUEST)

            // Consume the redirect so it is not handled again
            activity.intent.apply {
                removeExtra("MyKycState")
                removeExtra("bankVerificationRedirect")
            }
        }
    }

    fun startEscrowOnBoardingActivity(isSeller: Boolean) {
        // The flag is checked before the activity, so a detached fragment and a disabled feature
        // both end silently.
        if (!isEscrowEnabled) return // Escrow is not enabled, so this should not be shown

        val activity = singleConversationFragment.activity ?: return // fragment activity isn't known
        val intent = EscrowOnBoardingActivity.getLaunchIntent(activity, isSeller)
        activity.startActivity(intent)
    }

    fun startImageViewPagerActivity(message: Message) {
        val activity = singleConversationFragment.activity ?: return
        // If the image cache or its shared list is null, no viewer opens. Otherwise the whole
        // shared list is passed along with the tapped message's media id.
        conversationViewModel.imageCache?.sharedImageList?.let { list ->
            val intent = Intent(activity, SingleConversationImageViewerActivity::class.java)
            intent.putExtra("IMAGE_ENTRY_LIST", list)
            intent.putExtra(
                "SELECTED_IMAGE_ID",
                message.attachment.image.mediaId
            )
            singleConversationFragment.startActivityForResult(intent, SingleConversationFragment.IMAGE_VIEW_PAGER)
        }
    }

    fun startLatestPaymentRequestOverview(conversation: Conversation) {
        // Does nothing when the conversation has no payment request. It opens without a result
        // request and without the slide animation.
        conversation.latestPaymentRequest?.let { startPaymentRequestOverviewActivity(it, conversation, false, false) }
    }

    fun startPaymentProposalActivity(adId: String, otherParticipantId: String, escrowInitiallyEnabled: Boolean) {
        val activity = singleConversationFragment.activity ?: return
        val conversationId = singleConversationFragment.conversationId

        val intent = MakePaymentProposalActivity.getLaunchIntent(
            activity,
            conversationId,
            adId,
            otherParticipantId,
            escrowInitiallyEnabled
        ).apply {
            putExtra("exit_with_animation", true)
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    fun startPaymentRequestActivity(
        conversation: Conversation,
        paymentRequestType: PaymentRequestType
    ) {
        val activity = singleConversationFragment.activity ?: return
        val conversationId = singleConversationFragment.conversationId

        // The chooser is used only when the type allows skipping the forced explanation and escrow
        // is enabled. Every other case opens the request screen directly and passes
        // initPaymentProposal. The chooser receives null as its last argument.
        val intent = if (paymentRequestType.skipForceExplanation && isEscrowEnabled) {
            PaymentRequestTypeChooserActivity.getLaunchIntent(
                activity,
                conversationId,
                conversation.itemId,
                conversation.otherParticipantId!!,
                if (conversation.adTitle.isBlank()) activity.getString(R.string.chatAdRemoved) else conversation
                    .adTitle,
                conversation.displayImage,
                null
            )
        } else {
            MakePaymentRequestActivity.getLaunchIntent(
                activity,
                conversationId,
                conversation.itemId,
                conversation.otherParticipantId!!,
                if (conversation.adTitle.isBlank()) activity.getString(R.string.chatAdRemoved) else conversation
                    .adTitle,
                conversation.displayImage,
                paymentRequestType.initPaymentProposal
            )
        }.apply {
            putExtra("exit_with_animation", true)
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    /**
     * Uses the fragment's context and has no detached-activity guard before building the intent.
     * withAnimation controls both the exit extra and the opening transition.
     */
    fun startPaymentRequestOverviewActivity(
        paymentRequest: PaymentRequest,
        conversation: Conversation,
        withResult: Boolean,
        withAnimation: Boolean
    ) {
        val intent = Intent(singleConversationFragment.context, PaymentRequestOverviewActivity::class.java).apply {
            putExtra("paymentRequest", paymentRequest)
            putExtra("conversation", conversation)
            if (withAnimation) putExtra("exit_with_animation", true)
        }
        // Only the result path uses PAYMENT_REQUEST_OVERVIEW, so the fragment hears back only when
        // the caller asked for it.
        if (withResult) {
            singleConversationFragment.startActivityForResult(intent, SingleConversationFragment.PAYMENT_REQUEST_OVERVIEW)
        } else {
            singleConversationFragment.startActivity(intent)
        }
        // The safe call skips the transition when the fragment has lost its activity.
        if (withAnimation) singleConversationFragment.activity?.overridePendingTransition(
            R.anim.slide_up_in,
            R.anim.stay
        )
    }

    /**
     * A missing label is only logged, not shown to the user. Tracking and the slide transition
     * still run even though no screen was started.
     */
    fun startShippingDetailsActivity(message: Message) {
        val activity = singleConversationFragment.activity ?: return
        val label = getShippingLabel(message)
        if (label != null) {
            singleConversationFragment.startActivity(NavigationActionsShipping.openShippingLabel(label))
        } else {
            MpCrashAnalytics.logException(RuntimeException(), "no shipping label")
        }

        with(conversationViewModel.visibleConversation) {
            if (this != null) {
                // The dimensions are set before the event, so the barcode event carries the ad and
                // conversation ids. It is not tracked when no conversation is visible.
                MpAnalyticsTracker.setCustomDimension(CustomDimension.AD_ID, itemId)
                MpAnalyticsTracker.setCustomDimension(CustomDimension.CONVERSATION_ID, id)
                MpAnalyticsTracker.trackEvent(
                    GAEventCategory.PAYMENTS,
                    GoogleAnalyticsEvents.P2P_SHIPPING_DISPLAY_BARCODE.name,
                    ""
                )
            }
        }
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
    }

    /**
     * reviewDirection takes the boolean from amIBuyer(), so the review screen learns which side of
     * the deal the current user was on.
     */
    fun startSubmitReviewActivity() {
        val activity = singleConversationFragment.activity ?: return
        val visibleConversation = conversationViewModel.visibleConversation ?: return
        val id = visibleConversation.id
        activity.startActivity(
            NavigationActionsReviews.openSubmitReviews(
                conversationId = id,
                itemId = visibleConversation.itemId,
                adTitle = visibleConversation.adTitle,
                imageUrl = visibleConversation.displayImage,
                otherParticipantId = visibleConversation.otherParticipantId,
                otherParticipantName = visibleConversation.otherParticipantName,
                reviewDirection = visibleConversation.amIBuyer()
            )
        )
    }

    fun startUserInfoActivity() {
        val activity = singleConversationFragment.activity ?: return
        val conversation = conversationViewModel.visibleConversation ?: return
        // Opens a search for the other participant's listings, then tracks the click against the
        // conversation's item id.
        activity.startActivity(AdSearchResultsActivity.startNewSearchForSeller(conversation.otherParticipantId, activity))
        MpAnalyticsTracker.trackEventForAd(
            GAEventCategory.CHAT_CONVERSATION,
            GoogleAnalyticsEvents.USER_INFO.value,
            "Clicked",
            conversation.itemId
        )
    }
}
