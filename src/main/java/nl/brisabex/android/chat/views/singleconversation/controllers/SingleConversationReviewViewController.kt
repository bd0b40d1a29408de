/*
 * Drives the review features of a conversation screen. It passes the other participant's
 * reviewable status to the onboarding helper, and shows a tap-target hint on the toolbar's reviews
 * menu item. Cancelling or tapping the hint both record the REVIEWS_IN_TOOLBAR onboarding as
 * shown, with the current time. A tap also logs a ratings-prompt analytics event and opens the
 * submit-review screen through the router.
 */
package nl.brisabex.android.chat.views.singleconversation.controllers

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.getkeepsafe.taptargetview.TapTargetView
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.R
import nl.brisabex.android.chat.ConversationOnBoardingHelper
import nl.brisabex.android.chat.SingleConversationFragment
import nl.brisabex.android.chat.views.singleconversation.SingleConversationRouter
import nl.brisabex.android.chat.views.singleconversation.SingleConversationUtility
import nl.brisabex.android.uielements.QuickStartOnBoardingViewController
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SingleConversationReviewViewController(
    private val singleConversationFragment: SingleConversationFragment,
    private val singleConversationUtility: SingleConversationUtility,
    private val quickStartOnBoardingViewController: QuickStartOnBoardingViewController,
    private val singleConversationRouter: SingleConversationRouter
) {
    /**
     * When the helper or its reviewsHelper is null, the reviewable status is not passed on.
     */
    fun setOtherParticipantReviewableStatus(onBoardingHelper: ConversationOnBoardingHelper?) {
        onBoardingHelper?.reviewsHelper?.setOtherParticipantReviewable(
            singleConversationUtility.isOtherParticipantReviewable()
        )
    }


    fun showReviewsInToolbarQuickStartOnBoarding(onBoardingHelper: ConversationOnBoardingHelper) {
        val activity = singleConversationFragment.activity ?: return
        // Returns without showing the hint if the activity has no toolbar view with this id.
        val toolbar: Toolbar = activity.findViewById<View>(R.id.toolbar) as Toolbar? ?: return
        val title = activity.getString(R.string.rateYourExperience)
        val description = activity.getString(R.string.reviewsInToolQuickStartDescription)

        // An IllegalArgumentException from showing the tap target is caught. The hint is then
        // skipped and the onboarding is not marked as shown.
        try {
            quickStartOnBoardingViewController.showTapTargetForMenuItem(
                activity,
                toolbar,
                R.id.reviews,
                title,
                description,
                object : TapTargetView.Listener() {
                    override fun onTargetCancel(view: TapTargetView) {
                        super.onTargetCancel(view)
                        // Marks the hint as shown even when it is dismissed, so cancelling counts
                        // the same as tapping.
                        onBoardingHelper.updatePreferencesForOnBoardingShown(
                            ConversationOnBoardingHelper.OnBoardingFeatures.REVIEWS_IN_TOOLBAR,
                            System.currentTimeMillis()
                        )
                    }

                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        onBoardingHelper.updatePreferencesForOnBoardingShown(
                            ConversationOnBoardingHelper.OnBoardingFeatures.REVIEWS_IN_TOOLBAR,
                            System.currentTimeMillis()
                        )
                        // The analytics label records that the prompt came from the conversation
                        // header.
                        MpAnalyticsTracker.trackEvent(
                            GAEventCategory.CHAT_CONVERSATION,
                            GoogleAnalyticsEvents.RATINGS_PROMPT_CLICK.value,
                            "ConversationHeader"
                        )
                        // Opens the submit-review screen only after the preference update and the
                        // analytics event.
                        singleConversationRouter.startSubmitReviewActivity()
                    }
                })
        } catch (ex: IllegalArgumentException) {
            // The tap target could not be shown; ignored.
        }
    }
}
