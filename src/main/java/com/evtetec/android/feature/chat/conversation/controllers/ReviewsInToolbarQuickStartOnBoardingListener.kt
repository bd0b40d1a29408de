/*
 * Records the reviews-in-toolbar onboarding hint as shown, with the current time, whether the user
 * dismisses it or taps it. A tap also logs a ratings prompt click and opens the submit-review
 * screen through the review controller's router.
 */
package com.evtetec.android.feature.chat.conversation.controllers

import com.evtetec.android.core.ui.view.QuickStartOnBoardingViewController
import com.evtetec.android.feature.chat.conversation.helpers.ConversationOnBoardingHelper
import com.evtetec.android.feature.chat.conversation.helpers.ConversationOnBoardingHelper.OnBoardingFeatures

class ReviewsInToolbarQuickStartOnBoardingListener(
    private val onBoardingHelper: ConversationOnBoardingHelper,
    private val controller: SingleConversationReviewViewController,
) : QuickStartOnBoardingViewController.Listener() {

    override fun onTargetCancel() {
        onBoardingHelper.updatePreferencesForOnBoardingShown(
            OnBoardingFeatures.REVIEWS_IN_TOOLBAR,
            System.currentTimeMillis(),
        )
    }

    override fun onTargetClick() {
        onBoardingHelper.updatePreferencesForOnBoardingShown(
            OnBoardingFeatures.REVIEWS_IN_TOOLBAR,
            System.currentTimeMillis(),
        )
        // The preference is saved before navigating, so the hint is already recorded as shown when
        // the review screen starts.
        controller.analyticsHelper.trackChatEvent("RatingsPromptClick", "ConversationHeader")
        controller.singleConversationRouter.startSubmitReviewActivity()
    }
}
