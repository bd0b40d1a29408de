/*
 * Builds intents for the review screens. For submitting and for listing reviews, it picks between
 * two action strings based on flags in a ModuleConfig obtained from Koin. The given identifiers
 * and labels go in as extras.
 */
package com.evtetec.android.core.navigation.feature.review

import com.evtetec.android.core.navigation.HzActionIntent
import com.evtetec.android.core.navigation.config.ModuleConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object NavigationActionsReviews : KoinComponent {
    /**
     * Resolved from Koin once, when the object is first initialized, so Koin must already provide
     * a ModuleConfig by then. The flags themselves are read on every call.
     */
    private val moduleConfig: ModuleConfig = get()

    /**
     * Every parameter except conversationId defaults to null, and each is put under its key even
     * when null.
     */
    @JvmStatic
    fun openSubmitReviews(
        conversationId: String,
        itemId: String? = null,
        adTitle: String? = null,
        imageUrl: String? = null,
        otherParticipantId: String? = null,
        otherParticipantName: String? = null,
        reviewDirection: Boolean? = null,
    ) = HzActionIntent(
        action = if (moduleConfig.isSubmitReviewsInComposeEnabled) {
            "horizon.action.reviews.submitcompose.open"
        } else {
            "horizon.action.reviews.submit.open"
        },
    ).putExtra("horizon.conversation.id", conversationId)
        .putExtra("horizon.ad.urn", itemId)
        .putExtra("horizon.ad.title", adTitle)
        .putExtra("horizon.image.url", imageUrl)
        .putExtra("horizon.other.user.name", otherParticipantName)
        .putExtra("horizon.other.user.id", otherParticipantId)
        .putExtra("horizon.review.direction", reviewDirection)

    @JvmStatic
    fun openReviews(
        userId: String,
        userName: String?,
    ) = HzActionIntent(
        action = if (moduleConfig.isReviewsInComposeEnabled) {
            "horizon.action.reviewscompose.open"
        } else {
            "horizon.action.reviews.open"
        },
    )
        .putExtra("userName", userName)
        .putExtra("userId", userId)

    /**
     * Always uses a single action string, with no ModuleConfig check.
     */
    @JvmStatic
    fun openScoredReviews(
        adId: String,
        userId: String,
    ) = HzActionIntent(
        action = "horizon.action.scoredreviews.open",
    ).putExtra("horizon.ad.id", adId)
        .putExtra("userId", userId)
}
