/*
 * Carries a conversation id and per-category review details as one Serializable request.
 */
package ecg.horizon.android.feature.reviews.model

import java.io.Serializable

data class PostReviewRequest(
    val conversationId: String,
    val details: List<ReviewCategory>
) : Serializable
