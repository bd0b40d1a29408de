/*
 * Decides which single onboarding hint a conversation screen should show, if any. It asks the
 * payment quick-start, reviews and escrow helpers whether their hint is due and picks one in fixed
 * priority: payment first, then reviews, then escrow. The pick is kept in onBoardingToShow so the
 * screen gets it only once. After a hint is shown, updatePreferencesForOnBoardingShown sends that
 * feature back to the helper that owns it so it can record the showing.
 */
package nl.brisabex.android.chat

import androidx.compose.runtime.internal.StabilityInferred
import nl.brisabex.android.chat.payment.EscrowOnBoardingHelper
import nl.brisabex.android.datamodel.chat.Conversation
import nl.brisabex.android.datamodel.chat.Message

@StabilityInferred(parameters = 0)
class ConversationOnBoardingHelper internal constructor(
    private val paymentQuickStartHelper: PaymentQuickStartOnBoardingHelper,
    val reviewsHelper: ReviewsEntryPointHelper,
    private val escrowOnBoardingHelper: EscrowOnBoardingHelper,
    private val conversationViewModel: ConversationViewModel
) {

    enum class OnBoardingFeatures {
        PAYMENT_ICON,
        ESCROW_EXPLANATION,
        REVIEWS_IN_TOOLBAR,
        NONE
    }

    /**
     * Acts as the "already picked" flag for getOnBoardingFeatureToShow. It is a public var, so
     * setting it back to NONE lets the next call pick a hint again.
     */
    var onBoardingToShow: OnBoardingFeatures = OnBoardingFeatures.NONE

    // Once an onboarding has been picked, later calls return NONE
    fun getOnBoardingFeatureToShow(conversation: Conversation, messages: List<Message>, currentTime: Long): OnBoardingFeatures {
        var features = OnBoardingFeatures.NONE
        if (onBoardingToShow == OnBoardingFeatures.NONE) {
            // All three helpers are asked before the priority chain runs, so each one is queried
            // even when payment wins.
            val paymentQuickStartOnboardingAvailable = paymentQuickStartHelper.shouldShowPaymentOnBoarding(
                messages,
                conversationViewModel.isUserASellerWithPaymentRequest,
                conversation.amIBuyer(),
                currentTime
            )
            val reviewsOnBoardingAvailable = reviewsHelper.shouldShowReviewOnBoarding(currentTime)
            val escrowExplanationOnBoardingAvailable = escrowOnBoardingHelper.shouldShowEscrowExplanationOnBoarding(conversation)

            // The first available hint wins. For example, if payment is false, reviews is true and
            // escrow is true, the result is REVIEWS_IN_TOOLBAR and escrow is not shown.
            features = if (paymentQuickStartOnboardingAvailable) {
                OnBoardingFeatures.PAYMENT_ICON
            } else if (reviewsOnBoardingAvailable) {
                OnBoardingFeatures.REVIEWS_IN_TOOLBAR
            } else if (escrowExplanationOnBoardingAvailable) {
                OnBoardingFeatures.ESCROW_EXPLANATION
            } else {
                OnBoardingFeatures.NONE
            }
            // When nothing was available, NONE is stored. The next call then checks again with the
            // newer messages and time, so only a real pick blocks later calls.
            onBoardingToShow = features
        }
        return features
    }

    /**
     * NONE falls into the empty else branch and records nothing. Escrow's update takes no time,
     * unlike the payment and reviews updates.
     */
    fun updatePreferencesForOnBoardingShown(feature: OnBoardingFeatures, currentTime: Long) {
        when (feature) {
            OnBoardingFeatures.PAYMENT_ICON -> paymentQuickStartHelper.updatePreferencesForPaymentOnBoarding(currentTime)
            OnBoardingFeatures.REVIEWS_IN_TOOLBAR -> reviewsHelper.updatePreferencesForReviewsOnBoarding(currentTime)
            OnBoardingFeatures.ESCROW_EXPLANATION -> escrowOnBoardingHelper.updatePreferencesForEscrowOnBoarding()
            else -> {}
        }
    }
}
